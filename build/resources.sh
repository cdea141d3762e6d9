#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to TARGET/aar-files into TARGET/aars/<name>/ and their classes
# (classes.jar, libs/*.jar) into TARGET/aar-classes, which is then copied anew to TARGET/classes, so that
# no class of an earlier compile is left there. Then compiles the libraries' resources (unpacked AARs under
# TARGET/aars) and the app's (src/main/res) with Debian's aapt2, links them against Android 10's
# framework-res.apk, and writes:
#   TARGET/generated-sources/r       R.java for com.dorrenia.wish, and (build/rclasses.py) for every library
#                                    package and every other package whose R the listed sources import
#   TARGET/resources.ap_             the linked resource table that Robolectric loads
#   TARGET/test-classes/com/android/tools/test_config.properties   Robolectric's pointer to both
# Library resources that name framework attributes newer than Android 10 are sanitized first
# (build/sanitize_res.py), since that framework does not hold them.
set -euo pipefail
TARGET=$1
ROOT=$(cd "$(dirname "$0")/.." && pwd)
FW=/usr/share/android-framework-res/framework-res.apk
OUT=$TARGET/res
mkdir -p "$OUT/compiled" "$TARGET/generated-sources/r" "$TARGET/test-classes/com/android/tools"

for f in "$TARGET"/aar-files/*.aar; do
  d="$TARGET/aars/$(basename "$f" .aar)"
  if [ ! -f "$d/.unpacked" ] || [ "$f" -nt "$d/.unpacked" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d "$TARGET/aar-classes" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/versions/*'
    done
    touch "$d/.unpacked"
  fi
done

rm -rf "$TARGET/classes"
cp -a "$TARGET/aar-classes" "$TARGET/classes"

[ -f "$OUT/fw-attrs.txt" ] || aapt dump resources "$FW" | sed -nE 's/.*spec resource 0x0101[0-9a-f]{4} android:attr\/([A-Za-z0-9_]+):.*/\1/p' > "$OUT/fw-attrs.txt"

overlays=()
for aar in $(ls -d "$TARGET"/aars/*/ | sort); do
  name=$(basename "$aar")
  [ -f "$aar/AndroidManifest.xml" ] || continue
  [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ] || continue
  flat="$OUT/compiled/$name.zip"
  if [ ! -f "$flat" ] || [ "$aar/res" -nt "$flat" ]; then
    rm -rf "$OUT/libres/$name"; mkdir -p "$OUT/libres"
    cp -r "$aar/res" "$OUT/libres/$name"
    python3 "$ROOT/build/sanitize_res.py" "$OUT/fw-attrs.txt" "$OUT/libres/$name"
    aapt2 compile --dir "$OUT/libres/$name" -o "$flat"
  fi
  overlays+=(-R "$flat")
done

if [ -d "$ROOT/src/main/res" ]; then
  rm -f "$OUT/compiled/app.zip"
  aapt2 compile --dir "$ROOT/src/main/res" -o "$OUT/compiled/app.zip"
  overlays+=(-R "$OUT/compiled/app.zip")
fi

MANIFEST=$ROOT/src/main/AndroidManifest.xml
if [ ! -f "$MANIFEST" ]; then
  MANIFEST=$OUT/AndroidManifest.xml
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="com.dorrenia.wish"><application/></manifest>' > "$MANIFEST"
fi
rm -rf "$TARGET/generated-sources/r"; mkdir -p "$TARGET/generated-sources/r"
aapt2 link -I "$FW" --manifest "$MANIFEST" --auto-add-overlay "${overlays[@]}" \
  --java "$TARGET/generated-sources/r" --output-text-symbols "$OUT/R.txt" -o "$TARGET/resources.ap_"
python3 "$ROOT/build/rclasses.py" "$TARGET"

cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$TARGET/resources.ap_
android_merged_manifest=$MANIFEST
android_merged_assets=$ROOT/src/main/assets
android_custom_package=com.dorrenia.wish
PROPS
