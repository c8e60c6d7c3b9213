#!/usr/bin/env bash
# Makes R (for the app and each library that has resources) and the resource APK with Debian's aapt,
# from src/main/res and the res/ of the AARs that module libs unpacked; then the config that Robolectric reads.
# aapt 1 cannot read some things in the AARs, so they are rewritten on a copy (see WORKING.md).
set -euo pipefail
app=$(cd "$(dirname "$0")" && pwd); top=$(dirname "$app"); out=$app/target
aars=$top/libs/target/aars; gen=$out/generated-sources/r; copy=$out/aar-res
rm -rf "$gen" "$copy"; mkdir -p "$gen" "$copy"
args=(); pkgs=()
for d in "$aars"/*/; do
  n=$(basename "$d"); [ -s "$d/R.txt" ] || continue
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  [ -d "$d/res" ] || continue
  cp -r "$d/res" "$copy/$n"
  find "$copy/$n" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\).*' -exec rm -rf {} +
  find "$copy/$n" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<macro [^>]*>[^<]*</macro>##g' -e 's# android:lStar="[^"]*"##g' -e 's#<attr name="android:lStar"\s*/>##g'
  find "$copy/$n" -path '*/layout*/*.xml' -print0 | xargs -0 -r grep -lE 'layout_constraint|constraint_referenced_ids' | xargs -r rm -f || true
  rm -f "$copy/$n"/layout*/material_clock_period_toggle*
  args+=(-S "$copy/$n")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J "$gen" -M "$top/src/main/AndroidManifest.xml" -S "$top/src/main/res" "${args[@]}" \
  --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk -F "$out/resources.ap_"
core=$gen/androidx/core/R.java
v=$(grep -oE 'int ColorStateListItem_lStar ?= ?[0-9]+' "$core" | grep -oE '[0-9]+$')
sed -i "s/public static final int ColorStateListItem_lStar *=/public static final int ColorStateListItem_android_lStar = $v;\n        public static final int ColorStateListItem_lStar =/" "$core"
mkdir -p "$out/test-classes/com/android/tools"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=lantevik.allinone.video\n' \
  "$top/src/main/AndroidManifest.xml" "$out/resources.ap_" > "$out/test-classes/com/android/tools/test_config.properties"
