#!/usr/bin/env bash
# Links the app's resources with the AARs' through Debian's aapt (framework-res of API 29), puts the
# AARs' classes on Maven's class paths, and writes the test_config.properties that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
X=$T/aar/x
rm -rf "$X" "$T/generated-sources/r" && mkdir -p "$X" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"
res_dirs=() packages=()
for aar in "$T"/aar/main/*.aar "$T"/aar/test/*.aar; do
  name=$(basename "$aar" .aar)
  [ -d "$X/$name" ] && continue
  unzip -q -o "$aar" -d "$X/$name"
  case "$aar" in */main/*) out=$T/classes ;; *) out=$T/test-classes ;; esac
  [ -f "$X/$name/classes.jar" ] && unzip -q -o "$X/$name/classes.jar" -d "$out" -x 'META-INF/*'
  [ "$out" = "$T/classes" ] || continue
  if [ -d "$X/$name/res" ] && [ -n "$(ls -A "$X/$name/res")" ]; then
    # aapt1 refuses a few forms that newer tools write
    find "$X/$name/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
    find "$X/$name/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    res_dirs+=(-S "$X/$name/res")
    packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$X/$name/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res_dirs[@]}" \
  --extra-packages "$extra" -J "$T/generated-sources/r" -F "$T/app.apk"
# the committed R.java is the app's R
rm -f "$T/generated-sources/r/com/zallalio/repartoabpollo/R.java"
# aapt1 gives attr type 01; the committed R has anim there: swap the two type ids everywhere
java tools/SwapTypeIds.java "$T/app.apk" "$T/generated-sources/r"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/app.apk
android_custom_package=com.zallalio.repartoabpollo
PROPS
