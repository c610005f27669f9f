#!/usr/bin/env bash
# Build step (generate-sources): puts the AARs' classes on the class path (target/classes),
# and has Debian's aapt make R.java and the resource apk that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/aar-x $T/generated-sources/r $T/robolectric/com/android/tools

# the packages the code takes R from, beside each AAR's own
APP_PACKAGES=$(grep -v '^#' build/r-packages.txt | tr '\n' ':' | sed 's/:*$//')

aar_res=()
aar_packages=()
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar)
  x=$T/aar-x/$name
  if [ ! -f "$x/.done" ]; then
    rm -rf "$x"; mkdir -p "$x"
    unzip -q -o "$aar" -d "$x"
    for jar in "$x"/classes.jar "$x"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d $T/classes || [ $? -eq 1 ]  # 1: an empty jar
    done
    touch "$x/.done"
  fi
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)
  case "$name" in
    # the support library's resources clash with AndroidX's of the same names: its R takes AndroidX's
    com.android.support*) aar_packages+=("$package"); continue ;;
  esac
  if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
    # aapt knows <item type="id"> only, not the newer <id> tag
    sed -i 's|<id name=\("[^"]*"\) */>|<item type="id" name=\1/>|g' "$x"/res/values/values.xml 2>/dev/null || true
    aar_res+=(-S "$x/res")
    aar_packages+=("$package")
  fi
done
EXTRA=$(printf '%s:' "${aar_packages[@]}")$APP_PACKAGES

mkdir -p src/main/res src/main/assets
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${aar_res[@]}" -A src/main/assets \
  -I $FRAMEWORK --extra-packages "$EXTRA" \
  -J $T/generated-sources/r -F $T/robolectric/resources.ap_

cat > $T/robolectric/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/robolectric/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.lorlanex.android.tiku
PROPS
