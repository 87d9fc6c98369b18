#!/usr/bin/env bash
# Puts the AARs that Maven copied to <build>/aar on the build and links the app's resources:
#  - each AAR's classes.jar (and libs/*.jar) is unpacked into <build>/classes, which javac and surefire both see;
#  - Debian's aapt links src/main/res with every AAR's res into <build>/resources.ap_ and writes R for the app
#    and for each library package into <build>/generated-sources/r;
#  - Robolectric finds the app through <build>/test-classes/com/android/tools/test_config.properties.
# Run by exec-maven-plugin at generate-sources, from the project's root: link-resources.sh [build dir]
set -euo pipefail
cd "$(dirname "$0")/.."
ROOT=$(pwd)
BUILD=$(mkdir -p "${1:-target}" && cd "${1:-target}" && pwd)

UNPACKED=$BUILD/aar-unpacked
CLASSES=$BUILD/classes
GEN=$BUILD/generated-sources/r
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

mkdir -p "$UNPACKED" "$CLASSES" "$GEN"

res_args=()
packages=(com.zalbera.photopick)
for aar in "$BUILD"/aar/*.aar; do
  [ -e "$aar" ] || continue
  dir="$UNPACKED/$(basename "$aar" .aar)"
  if [ ! -e "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    touch "$dir/.done"
  fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -e "$jar" ] && (cd "$CLASSES" && jar xf "$jar")
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
rm -rf "$CLASSES/META-INF"

aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${res_args[@]}" \
  -I "$FRAMEWORK" -J "$GEN" -F "$BUILD/resources.ap_"

mkdir -p "$BUILD/test-classes/com/android/tools"
cat > "$BUILD/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_merged_assets=$ROOT/src/main/assets
android_resource_apk=$BUILD/resources.ap_
android_custom_package=com.zalbera.rabbit
EOF
