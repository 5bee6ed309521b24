#!/bin/bash
# Unpacks the AARs that Maven copied to target/aars: their classes go to target/classes,
# their resources join the app's in one aapt run that writes R for every package and the resource apk.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/aar $T/classes $T/generated-sources/r
res=(-S src/main/res)
pkgs=com.alvero.hcbase
for aar in $T/aars/*.aar; do
  d=$T/aar/$(basename "$aar" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && (cd "$d" && jar xf "../../../$aar")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && (cd $T/classes && jar xf "../../$j")
    done
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item name="\1" type="id"/>#g' \
        -e 's#<attr name="android:lStar"\s*/>##g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
    fi
  fi
  [ -d "$d/res" ] && res+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  fi
done
# AARs that only the tests use (Robolectric's androidx.test) give their classes to the tests.
mkdir -p $T/test-classes
for aar in $T/test-aars/*.aar; do
  [ -f "$T/aars/$(basename "$aar")" ] && continue
  d=$T/aar/test/$(basename "$aar" .aar)
  [ -d "$d" ] && continue
  mkdir -p "$d" && (cd "$d" && jar xf "../../../../$aar" classes.jar) && (cd $T/test-classes && jar xf "../../$d/classes.jar")
done
rm -rf $T/classes/module-info.class $T/classes/META-INF/versions
aapt package -f -m --auto-add-overlay --no-version-vectors --min-sdk-version 21 --target-sdk-version 34 \
  -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  "${res[@]}" $([ -d src/main/assets ] && echo -A src/main/assets) --extra-packages "$pkgs" -J $T/generated-sources/r -F $T/resources.ap_
# androidx.core reads ColorStateListItem_android_lStar, an API 31 attribute that this framework-res lacks.
find $T/generated-sources/r -name R.java -exec sed -i -E \
  's#^(\s*public static (final )?int ColorStateListItem_lStar\s*=\s*([0-9]+);)#\1 public static int ColorStateListItem_android_lStar=\3;#' {} +
