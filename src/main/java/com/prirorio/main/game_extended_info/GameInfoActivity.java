/*
 * Shows extended information for one lottery ticket passed in under KEY_LOTTO_TICKET. onCreate
 * gets a GameInfoViewModel, builds a GameInfoController around it and this activity, and sets up
 * the action bar. It then hands the ticket to both the view model and the controller's view setup.
 */
package com.prirorio.main.game_extended_info;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.ViewModelProvider;

import com.prirorio.lottery.LottoTicket;
import com.prirorio.lottery.R;
import com.prirorio.main.BaseLotteryActivity;

public class GameInfoActivity extends BaseLotteryActivity {
    private static final String TAG = "GameInfoActivity";

    private GameInfoViewModel viewModel;
    private GameInfoController gameInfoController;

    public static final String KEY_LOTTO_TICKET = "lotto_ticket";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_info);

        viewModel = new ViewModelProvider(this).get(GameInfoViewModel.class);
        gameInfoController = new GameInfoController(this, viewModel);
        gameInfoController.setUpActionBar();

        // Initialize views and data from Intent
        Intent intent = getIntent();
        // With no ticket in either the intent or the saved state, onCreate does not call
        // initializeViews and only the layout and action bar are set up.
        if (intent != null) {
            LottoTicket lottoTicket = intent.getParcelableExtra(KEY_LOTTO_TICKET);
            if (lottoTicket != null) {
                Log.d(TAG, "lottoTicket != null from Intent. Initializing views");
                viewModel.setLottoTicket(lottoTicket);
                gameInfoController.initializeViews(lottoTicket);
            }
        }

        // Initialize views and data from bundle
        if (savedInstanceState != null) {
            LottoTicket lottoTicket = savedInstanceState.getParcelable(KEY_LOTTO_TICKET);
            if (lottoTicket != null) {
                Log.d(TAG, "lottoTicket != null from Bundle. Initializing views");
                viewModel.setLottoTicket(lottoTicket);
                gameInfoController.initializeViews(lottoTicket);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
