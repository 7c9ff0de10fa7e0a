#!/usr/bin/env bash
# Packages the app's resources with Debian's aapt, as Maven's generate-sources step (pom.xml).
# Each library AAR is unpacked: its classes go to target/classes (Robolectric's own AARs to
# target/test-classes), its res/ is rewritten for aapt 1 and linked with src/main/res and stubs/res.
# aapt writes R for com.km.musiq and every library package; they are compiled here into
# target/classes, since the R.java files committed in src/main/java are left out of compilation.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

unpack_classes() { # aar dir, class output dir
    for jar in "$1"/classes.jar "$1"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
    done
}

for aar in "$T"/test-aars/*.aar; do
    [ -f "$aar" ] || continue
    dir="$T/aar/test-$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$dir"
    unpack_classes "$dir" "$T/test-classes"
done

res_args=(-S src/main/res -S stubs/res)
packages=spencerstudios.com.bungeelib
for aar in "$T"/aars/*.aar; do
    dir="$T/aar/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$dir"
    unpack_classes "$dir" "$T/classes"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
            -e 's|<id name="([^"]*)"[[:space:]]*/>|<item type="id" name="\1"/>|g' \
            -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' {} +
        find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i 's|"@id/|"@+id/|g' {} +
        res_args+=(-S "$dir/res")
        packages="$packages:$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
    fi
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" \
    -I "$FRAMEWORK" -J "$T/generated-sources/r" --extra-packages "$packages" -F "$T/resources.ap_"
find "$T/generated-sources/r" -name R.java > "$T/r-sources.txt"
javac -nowarn -d "$T/classes" @"$T/r-sources.txt"

# Robolectric finds the app's manifest and packaged resources through this file.
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.km.musiq
PROPS
