#!/usr/bin/env bash
# Android build steps Maven has no plugin for (no Android SDK, no Gradle):
#  1. unpack each AAR copied by maven-dependency-plugin (target/aar/*.aar -> target/aar/<name>/)
#  2. explode its classes.jar (+ libs/*.jar) into target/classes (test-only AARs: target/test-classes)
#  3. Debian aapt (1:10.0.0): app res + every AAR res -> R.java for the app package and every AAR
#     package (AAR classes.jar ships without R classes) + the resource APK Robolectric reads.
# Inputs come as environment variables from exec-maven-plugin (see pom.xml).
set -euo pipefail
: "${MANIFEST:?}" "${APP_RES:?}" "${APP_ASSETS:?}" "${AAR_DIR:?}" "${AAR_TEST_DIR:?}" "${CLASSES_DIR:?}" \
  "${TEST_CLASSES_DIR:?}" "${FRAMEWORK_APK:?}" "${R_DIR:?}" "${RESOURCE_APK:?}"

need() { command -v "$1" >/dev/null || { echo "$1 not found: apt-get install -y $2" >&2; exit 1; }; }
need aapt aapt; need unzip unzip
[ -f "$FRAMEWORK_APK" ] || { echo "$FRAMEWORK_APK missing: apt-get install -y android-framework-res" >&2; exit 1; }

# aapt2-only syntax that AGP leaves in AAR res/, rewritten for aapt 1 (only in our unpacked copy)
fix_res_for_aapt1() {
  local res=$1
  [ -d "$res" ] || return 0
  find "$res" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g'
  # aapt2 accepts forward references to ids declared later in the same file; aapt 1 needs @+id
  find "$res" -name '*.xml' -not -path '*/values*/*' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
}

explode() {   # explode <aar-dir> <classes-out>
  local dir=$1 out=$2 aar name stamp jar
  mkdir -p "$out"
  shopt -s nullglob
  for aar in "$dir"/*.aar; do
    name=$(basename "$aar" .aar)
    if [ ! -d "$dir/$name" ] || [ "$aar" -nt "$dir/$name" ]; then
      rm -rf "${dir:?}/$name"; mkdir -p "$dir/$name"
      unzip -q -o "$aar" -d "$dir/$name"
      fix_res_for_aapt1 "$dir/$name/res"
    fi
    stamp="$out.aar-stamps/$name"     # explode each AAR once per clean build
    if [ ! -f "$stamp" ] || [ "$aar" -nt "$stamp" ]; then
      for jar in "$dir/$name/classes.jar" "$dir/$name"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"
      done
      mkdir -p "$(dirname "$stamp")"; touch "$stamp"
    fi
  done
  for jar in "$dir"/*.jar; do                  # plain jars dropped here (jetified ones)
    name=$(basename "$jar" .jar)
    stamp="$out.aar-stamps/$name.jar"
    if [ ! -f "$stamp" ] || [ "$jar" -nt "$stamp" ]; then
      unzip -q -o "$jar" -x 'META-INF/*' -d "$out"
      mkdir -p "$(dirname "$stamp")"; touch "$stamp"
    fi
  done
  shopt -u nullglob
}
explode "$AAR_DIR" "$CLASSES_DIR"
[ -d "$AAR_TEST_DIR" ] && explode "$AAR_TEST_DIR" "$TEST_CLASSES_DIR"

res_args=(-S "$APP_RES")          # app res first: the first -S wins on conflicts
asset_args=()
[ -d "$APP_ASSETS" ] && asset_args+=(-A "$APP_ASSETS")
pkgs=()
for lib in "$AAR_DIR"/*/; do
  lib=${lib%/}
  [ -d "$lib/res" ] && [ -n "$(ls -A "$lib/res")" ] && res_args+=(-S "$lib/res")
  [ -d "$lib/assets" ] && asset_args+=(-A "$lib/assets")
  # an R class is needed for every library whose code uses resources (non-empty R.txt)
  if [ -s "$lib/R.txt" ] && [ -f "$lib/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
# packages of the app's own code that import an R of their own (com.solnebex.common.R)
pkgs+=(${EXTRA_R_PACKAGES:-})
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

# up to date? (nothing under the manifest, res/, assets/, the AARs or this script is newer than the .ap_)
inputs=("$MANIFEST" "$APP_RES" "$AAR_DIR" "${BASH_SOURCE[0]}")
[ -d "$APP_ASSETS" ] && inputs+=("$APP_ASSETS")
if [ -f "$RESOURCE_APK" ] && [ -d "$R_DIR" ] && [ -z "$(find "${inputs[@]}" -newer "$RESOURCE_APK" -print -quit)" ]; then
  echo "aapt: $RESOURCE_APK is up to date"; exit 0
fi
rm -rf "$R_DIR"; mkdir -p "$R_DIR" "$(dirname "$RESOURCE_APK")"
set -x
aapt package -f -m \
  -M "$MANIFEST" \
  "${res_args[@]}" \
  "${asset_args[@]}" \
  -I "$FRAMEWORK_APK" \
  -J "$R_DIR" \
  -F "$RESOURCE_APK" \
  --auto-add-overlay \
  --no-version-vectors \
  --extra-packages "$extra"
