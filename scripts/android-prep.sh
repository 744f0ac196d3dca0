#!/usr/bin/env bash
# Runs in generate-sources (exec-maven-plugin), after maven-dependency-plugin has copied every
# resolved AAR (main and test scope) into target/aar-files/ (initialize phase).
#  1. unzips each AAR into target/aars/<file name>/ (once: a stamp file marks it done);
#  2. puts each AAR's classes.jar (and libs/*.jar) into target/classes, so javac and Surefire
#     see the classes (Maven itself never puts an .aar on a class path);
#  3. runs Debian's aapt over src/main/res plus every AAR's res/: writes R.java for the app
#     package and for every AAR package (--extra-packages) into target/generated-sources/r, and
#     the compiled resources (resources.arsc + binary XML + manifest + src/main/assets) into target/<apk name>,
#     which Robolectric loads through com/android/tools/test_config.properties.
set -euo pipefail
cd "${1:?basedir}"
APK_NAME="${2:?apk file name}"
TARGET=target
AARS="$TARGET/aars"
CLASSES="$TARGET/classes"
RGEN="$TARGET/generated-sources/r"
FRAMEWORK="${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"

command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK not found: apt-get install -y android-framework-res" >&2; exit 1; }

mkdir -p "$CLASSES" "$RGEN" "$AARS"
res_args=(-S src/main/res)
pkgs=()
for f in "$TARGET"/aar-files/*.aar; do
  d="$AARS/$(basename "$f" .aar)"
  stamp="$d/.extracted"
  if [ ! -f "$stamp" ] || [ "$f" -nt "$stamp" ]; then
    rm -rf "$d" && mkdir -p "$d"
    (cd "$d" && jar xf "$OLDPWD/$f")
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] || continue
      (cd "$CLASSES" && jar xf "$OLDPWD/$j")
    done
    touch "$stamp"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
  fi
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
rm -rf "$CLASSES/META-INF/MANIFEST.MF"

asset_args=()
[ -d src/main/assets ] && asset_args=(-A src/main/assets)

extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  "${res_args[@]}" \
  "${asset_args[@]}" \
  -I "$FRAMEWORK" \
  -J "$RGEN" \
  --extra-packages "$extra" \
  -F "$TARGET/$APK_NAME"
# The app keeps its own Manifest.java (the JPush permission): aapt's copy would be a second class of that name.
rm -f "$RGEN/com/zalnerio/carowner/Manifest.java"
