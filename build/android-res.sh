#!/usr/bin/env bash
# Android resource + AAR step for a plain-Maven build (called by exec-maven-plugin in generate-sources).
#  $1 = project basedir, $2 = build dir (target)
#  Inputs written by maven-dependency-plugin:build-classpath:
#    target/aars-main.txt : ':'-separated paths of the compile/runtime-scope .aar files (Maven order)
#    target/aars-test.txt : same for test scope (superset)
#  Does:
#   1. unpack every AAR to target/aar/<name>/
#   2. main AARs: classes.jar + libs/*.jar -> target/classes ; test-only AARs -> target/test-classes
#   3. aapt package: app res first, then each AAR's res as overlay; R.java for the app package and,
#      via --extra-packages, for every AAR package + extra app packages; writes the resource APK
#   4. writes target/test-classes/com/android/tools/test_config.properties for Robolectric
set -euo pipefail
BASE="$1"; OUT="$2"
APP_PKG="${APP_PKG:-com.fennovel.zrwnl}"
EXTRA_APP_PKGS="${EXTRA_APP_PKGS:-}"             # e.g. com.example.widget
FRAMEWORK="${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
AAPT="${AAPT:-aapt}"
MANIFEST="$BASE/src/main/AndroidManifest.xml"
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "missing $FRAMEWORK: apt-get install android-framework-res" >&2; exit 1; }

split() { tr ':' '\n' < "$1" | sed '/^$/d'; }
mkdir -p "$OUT/aar" "$OUT/classes" "$OUT/test-classes/com/android/tools" "$OUT/generated-sources/r"

unpack() {   # $1 = aar path -> prints unpack dir
  local aar="$1" d
  d="$OUT/aar/$(basename "$aar" .aar)"
  if [ ! -f "$d/.done" ] || [ "$aar" -nt "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"
    (cd "$d" && jar xf "$aar") ; touch "$d/.done"
  fi
  echo "$d"
}
extract_jars() {  # $1 = unpacked aar dir, $2 = destination class dir
  local j
  for j in "$1/classes.jar" "$1"/libs/*.jar; do
    [ -f "$j" ] && (cd "$2" && jar xf "$j" && rm -rf META-INF/MANIFEST.MF)
  done
  return 0
}

RES_ARGS=(-S "$BASE/src/main/res")
PKGS=()
declare -A MAIN=()
for aar in $(split "$OUT/aars-main.txt"); do
  d=$(unpack "$aar"); MAIN["$aar"]=1
  extract_jars "$d" "$OUT/classes"
  case "$aar" in */com/android/support/*|*/android/arch/*) continue ;; esac   # old support library: classes only, for ARouter
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && PKGS+=("$p")
done
if [ -f "$OUT/aars-test.txt" ]; then
  for aar in $(split "$OUT/aars-test.txt"); do
    [ -n "${MAIN[$aar]:-}" ] && continue
    d=$(unpack "$aar"); extract_jars "$d" "$OUT/test-classes"
  done
fi
for p in $EXTRA_APP_PKGS; do PKGS+=("$p"); done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)

rm -rf "$OUT/generated-sources/r"; mkdir -p "$OUT/generated-sources/r"
set -x
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${RES_ARGS[@]}" -A "$BASE/src/main/assets" -I "$FRAMEWORK" \
  -J "$OUT/generated-sources/r" --extra-packages "$EXTRA" \
  -F "$OUT/app-res.apk"
{ set +x; } 2>/dev/null

cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/app-res.apk
android_custom_package=$APP_PKG
PROPS
echo "android-res: $(( ${#RES_ARGS[@]} / 2 )) res dirs, R for $APP_PKG + ${#PKGS[@]} extra packages"
