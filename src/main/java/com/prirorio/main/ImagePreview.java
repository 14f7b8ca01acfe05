/*
 * Displays one ticket image at full size in a fragment built through newInstance, so the URL
 * travels in the argument bundle. onCreate reads the URL back from that bundle. onCreateView
 * inflates the layout and either loads the image or shows a fallback drawable. A click anywhere on
 * the preview frame pops the back stack to close the fragment.
 */
package com.prirorio.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.prirorio.lottery.R;
import com.prirorio.main.glide.GlideImageLoader;

/**
 * Shows an enlarged image of a lottery ticket.
 */
public class ImagePreview extends Fragment {
    private static final String ARG_IMAGE_URL = "image_url";
    private String imageUrl;
    private View mView;

    /**
     * Keeping the URL in the arguments rather than only in a field lets the framework hand it back
     * when it recreates the fragment, where onCreate reads it again.
     */
    public static ImagePreview newInstance(String imageUrl) {
        ImagePreview fragment = new ImagePreview();
        Bundle args = new Bundle();
        args.putString(ARG_IMAGE_URL, imageUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            imageUrl = getArguments().getString(ARG_IMAGE_URL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_image_preview, container, false);
        ImageView imageView = mView.findViewById(R.id.ticket_image_enlarged);
        // A null or empty URL skips loading and shows the no-image drawable directly; a non-empty
        // URL also passes that same drawable to the loader.
        if (imageUrl != null && imageUrl.length() > 0) {
            GlideImageLoader.loadImageFromUrl(getContext(), imageUrl, R.drawable.no_image_available, imageView);
        } else {
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.no_image_available));
        }
        setUpClickListener();
        return mView;
    }

    private void setUpClickListener() {
        // Clicking the preview window closes it by popping the back stack
        View dialogFrame = mView.findViewById(R.id.image_preview_window);
        dialogFrame.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FragmentManager fm = getActivity().getSupportFragmentManager();
                // If the fragment was added without a back-stack entry, the count is zero and the
                // click does nothing.
                if (fm.getBackStackEntryCount() > 0) {
                    fm.popBackStack();
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
