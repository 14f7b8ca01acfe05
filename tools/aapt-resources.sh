#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AAR dependencies that
# maven-dependency-plugin copied to target/aars, compiles the app's and the libraries' resources
# with Debian's aapt into a resource apk and com.prirorio.lottery.R, gives each library package a
# small R that reads the app's ids, and writes Robolectric's test_config.properties.
set -euo pipefail

target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
gen=$target/generated-sources/r
unpacked=$target/aar

rm -rf "$unpacked" "$gen"
mkdir -p "$unpacked" "$gen" "$target/classes" "$target/test-classes/com/android/tools"

res_args=()
declare -A library_types
for aar in "$target"/aars/*.aar; do
    dir=$unpacked/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    # The library's classes go straight to javac's and the tests' classpath.
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"
    done
    if [ -d "$dir/res" ]; then
        # aapt v1 does not read these aapt2-only forms; rewrite them in the unpacked copy.
        find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
            -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
            -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
        find "$dir/res" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
        res_args+=(-S "$dir/res")
    fi
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    if [ -n "$package" ] && [ -s "$dir/R.txt" ]; then
        library_types[$package]="${library_types[$package]:-} $(awk '{print $2}' "$dir/R.txt" | sort -u | tr '\n' ' ')"
    fi
done

aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res_args[@]}" \
    -I "$framework" \
    -J "$gen" -F "$target/resources.ap_"

# Library code reads its own package's R: let those classes extend the app's R classes.
app_r=$gen/com/prirorio/lottery/R.java
sed -i 's/public static final class/public static class/' "$app_r"
for package in "${!library_types[@]}"; do
    [ "$package" = "com.prirorio.lottery" ] && continue
    dir=$gen/${package//.//}
    mkdir -p "$dir"
    {
        echo "package $package;"
        echo "public final class R {"
        for type in $(echo "${library_types[$package]}" | tr ' ' '\n' | sort -u); do
            echo "    public static final class $type extends com.prirorio.lottery.R.$type {}"
        done
        echo "}"
    } > "$dir/R.java"
done

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.prirorio.lottery
EOF
