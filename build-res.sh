#!/bin/bash
# Unpacks the AAR dependencies (classes into target/classes), makes the R classes with Debian's
# aapt for the app, its engine packages and every AAR package, and tells Robolectric where the
# linked resources are.
set -e
T=target
AARS=$T/aars
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
PACKAGES=com.dalvevex.arbgameengine:com.dalvevex.arbadmob:com.dalvevex.arbfacebook
RES="-S src/main/res"
for aar in $AARS/*.aar; do
    [ -f "$aar" ] || continue
    dir=${aar%.aar}
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        (cd "$dir" && jar xf "../$(basename "$aar")")
        [ -f "$dir/classes.jar" ] && (cd $T/classes && jar xf "../../$dir/classes.jar")
    fi
    [ -d "$dir/res" ] && RES="$RES -S $dir/res"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && PACKAGES="$PACKAGES:$pkg"
done
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml $RES \
    -I $FRAMEWORK -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages $PACKAGES
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.obsalia.uno
PROPS
