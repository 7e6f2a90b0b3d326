#!/bin/sh
# Android build steps that Maven has no plugin for: puts the unpacked AARs' classes on one folder
# (the compile and test class path), makes R for the app and each library with Debian's aapt,
# and the resource apk with the settings Robolectric reads.
set -e
out=$1
rm -rf "$out/aar" "$out/aar-classes" "$out/generated-sources/r"
for aar in $(find "$out/aar-files" -name "*.aar"); do
  dir="$out/aar/${aar#$out/aar-files/}"
  mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
done
mkdir -p "$out/aar-classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools"
res="-S src/main/res -S stubs/res"
pkgs=""
for manifest in $(find "$out/aar" -name AndroidManifest.xml | sort); do
  dir=$(dirname "$manifest")
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out/aar-classes"
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$out/aar-classes"; done
  [ -d "$dir/res" ] && res="$res -S $dir/res"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
  pkgs="$pkgs${pkgs:+:}$pkg"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $res \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out/generated-sources/r" \
  -F "$out/app.ap_" --extra-packages "$pkgs"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$out/app.ap_
android_custom_package=tw.org.taltalix.yongan
PROPS
