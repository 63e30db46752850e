#!/bin/bash
# Run by Maven in generate-sources, with the framework-res.apk to link against. Maven puts no AAR
# on a class path, so this unpacks the AARs that copy-dependencies left in target/aar, puts their
# classes on the class paths (androidx.test's on the test one only), and links the app's resources
# with theirs through aapt: R for the app and each AAR, the resource APK, and the
# test_config.properties through which Robolectric finds them.
set -e
cd "$(dirname "$0")"
root=$(pwd)
t=target
rm -rf $t/aarx
mkdir -p $t/aarx $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=()
pkgs=()
for a in $t/aar/*.aar; do
    d=$root/$t/aarx/$(basename "$a" .aar)
    mkdir -p "$d"
    (cd "$d" && jar xf "$root/$a")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    case $pkg in
        androidx.test*) out=$t/test-classes ;;
        *) out=$t/classes; pkgs+=("$pkg") ;;
    esac
    if [ -f "$d/classes.jar" ]; then (cd "$out" && jar xf "$d/classes.jar"); fi
    if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I "$1" -J $t/generated-sources/r -F $t/resources.ap_ \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > $t/test-classes/com/android/tools/test_config.properties <<END
android_resource_apk=$root/$t/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=com.belvinex.mobilephotoframes
END
