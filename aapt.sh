#!/bin/bash
# Unpacks each AAR (classes into target/classes), then generates R.java for the app, each
# library and com.wx.goodview, and the binary resources that Robolectric loads.
set -e
cd "$(dirname "$0")"
args=()
pkgs=(com.wx.goodview)
for a in target/aars/*.aar; do
  d=target/aar/$(basename "$a" .aar)
  rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d target/classes
  [ -d "$d/res" ] && args+=(-S "$d/res") && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -J target/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F target/resources.ap_
# the checked-in Manifest.java stands
rm -f target/generated-sources/r/com/syveren/app/Manifest.java
