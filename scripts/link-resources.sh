#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs' classes and the pull-to-refresh
# apklib, then links src/main/res with Debian's aapt2 into target/resources.apk, giving every
# resource the id that src/main/java/com/torravio/R.java holds (R.java stays the app's R).
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p "$t/classes" "$t/test-classes" "$t/ptr" "$t/generated-sources/r"
for aar in "$t"/deps/*.aar; do
  case "$(basename "$aar")" in support-*) dest="$t/classes" ;; *) dest="$t/test-classes" ;; esac
  rm -rf "$t/aar" && mkdir -p "$t/aar" && unzip -oq "$aar" -d "$t/aar"
  for jar in "$t"/aar/classes.jar "$t"/aar/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -oq "$jar" -d "$dest"; fi
  done
done
unzip -oq "$t"/deps/library-*.apklib -d "$t/ptr"
awk '/public static final class/ {c = $5}
     c != "styleable" && /public static final int [A-Za-z_0-9]+ = [0-9]+;/ {
       v = $NF; sub(";", "", v); printf "com.torravio:%s/%s = 0x%x\n", c, $5, v }' \
  src/main/java/com/torravio/R.java > "$t/stable-ids.txt"
rm -f "$t"/app-res.zip "$t"/ptr-res.zip
aapt2 compile --dir src/main/res -o "$t/app-res.zip"
aapt2 compile --dir "$t/ptr/res" -o "$t/ptr-res.zip"
aapt2 link -o "$t/resources.apk" -I /usr/share/android-framework-res/framework-res.apk \
  --manifest src/main/AndroidManifest.xml --stable-ids "$t/stable-ids.txt" \
  --java "$t/generated-sources/r" --custom-package com.handmark.pulltorefresh.library \
  "$t/ptr-res.zip" "$t/app-res.zip"
