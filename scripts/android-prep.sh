#!/usr/bin/env bash
# Prepares Android bits Maven cannot do by itself. Run by exec-maven-plugin in
# generate-sources, after maven-dependency-plugin:build-classpath wrote the AAR lists.
#  1. unzips every AAR, puts its classes.jar (+ libs/*.jar) into target/classes
#     (target/test-classes for test-only AARs) so javac/kotlinc/surefire see them;
#  2. runs aapt v1 over src/main/res + every AAR's res/ to produce R.java for the app
#     package and every AAR package (same ids) and target/resources.ap_ (binary resources);
#  3. writes com/android/tools/test_config.properties for Robolectric;
#  4. copies src/main/java, less the files not yet in the build (pom: build.excluded), to
#     target/main-src, the compiled source folder.
set -euo pipefail
BASE=$(cd "${1:-.}" && pwd)
APP_PACKAGE=${2:?app package}
ANDROID_ALL=${3:-} # org.robolectric:android-all jar: ids of framework attrs newer than framework-res.apk
MODULES=${4:-}     # ':'-joined packages of the project's own modules that get an R class too
EXCLUDED=${5:-}    # paths under src/main/java left out of the build (a trailing / = a folder)
T=$BASE/target
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
RES=$BASE/src/main/res
ASSETS=$BASE/src/main/assets
GEN=$T/generated-sources/r

command -v "$AAPT" >/dev/null || { echo "android-prep: $AAPT not found (apt-get install -y aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-prep: $FRAMEWORK_RES missing (apt-get install -y android-framework-res)" >&2; exit 1; }

split() { tr ':' '\n' < "$1" | sed '/^$/d'; }
main_aars=$(split "$T/aar-main.txt")
test_only=$(comm -13 <(echo "$main_aars" | sort) <(split "$T/aar-test.txt" | sort))

rm -rf "$T/main-src"
cp -r "$BASE/src/main/java" "$T/main-src"
for x in $EXCLUDED; do rm -rf "${T:?}/main-src/$x"; done

rm -rf "$T/aars" "$GEN"
mkdir -p "$T/aars" "$GEN" "$T/classes" "$T/test-classes/com/android/tools"

# aapt v1 (Debian 10.0.0) does not know some aapt2-era syntax found in newer AARs; rewrite it.
fix_res_for_aapt1() { perl "$BASE/scripts/aapt1-fix-res.pl" "$1"; }

res_args=(-S "$RES")
res_dirs=("$RES")
pkgs=()
i=0
unpack() { # aar, classes-dest, collect-res(0/1)
  local aar=$1 dest=$2 withres=$3
  i=$((i+1))
  local d="$T/aars/$(printf %03d $i)-$(basename "$aar" .aar)"
  mkdir -p "$d"
  unzip -q -o "$aar" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$dest"
  done
  if [ "$withres" = 1 ]; then
    local pkg
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      fix_res_for_aapt1 "$d/res"
      res_args+=(-S "$d/res")
      res_dirs+=("$d/res")
    fi
    # every AAR gets an R class (AARs without res still reference their R sometimes)
    [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ] && pkgs+=("$pkg")
  fi
  return 0
}
for a in $main_aars; do unpack "$a" "$T/classes" 1; done
for a in $test_only; do unpack "$a" "$T/test-classes" 0; done

# Debian's framework-res.apk is Android 10 (API 29). Newer AARs name newer framework resources
# (core >= 1.6: attr android:lStar, API 31; material 1.5+: @android:color/system_*). Build a tiny
# extra "android" package holding just those names at their real ids (read from android.R$<type>
# in android-all; values are placeholders: at run time Robolectric uses the real SDK 35 ones)
# and give it to aapt as a second -I.
fw_args=(-I "$FRAMEWORK_RES")
if [ -n "$ANDROID_ALL" ]; then
  X=$T/framework-extra; rm -rf "$X"; mkdir -p "$X/res/values"
  "$AAPT" dump resources "$FRAMEWORK_RES" 2>/dev/null \
    | sed -n 's/.*spec resource 0x[0-9a-f]* android:\([a-z]*\/[A-Za-z0-9_.]*\):.*/\1/p' | sort -u > "$X/known.txt"
  { grep -rhoE 'android:[A-Za-z_][A-Za-z0-9_]*' --include='*.xml' "${res_dirs[@]}" | sed 's#^android:#attr/#'
    grep -rhoE '[@?]android:[a-z]+/[A-Za-z0-9_.]+' --include='*.xml' "${res_dirs[@]}" | sed 's#^.android:##'
  } | { grep -v '^id/' || true; } | sort -u | comm -23 - "$X/known.txt" > "$X/wanted.txt"
  : > "$X/missing.txt"
  for type in $(cut -d/ -f1 "$X/wanted.txt" | sort -u); do
    javap -constants -classpath "$ANDROID_ALL" "android.R\$$type" 2>/dev/null \
      | sed -n "s/.*public static final int \([A-Za-z0-9_]*\) = \([0-9]*\);.*/$type \1 \2/p" | sort -k2,2 > "$X/sdk-$type.txt"
    grep "^$type/" "$X/wanted.txt" | sed 's#^[a-z]*/##' | while read -r n; do
      id=$(awk -v f="$(echo "$n" | tr . _)" '$2 == f { print $3 }' "$X/sdk-$type.txt")
      if [ -n "$id" ]; then echo "$type $n $id" >> "$X/missing.txt"; fi
    done || true
  done
  if [ -s "$X/missing.txt" ]; then
    echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$X/AndroidManifest.xml"
    { echo '<resources>'; while read -r type n id; do case $type in
        attr) echo "  <attr name=\"$n\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>";;
        color) echo "  <color name=\"$n\">#ff000000</color>";;
        dimen) echo "  <dimen name=\"$n\">0dp</dimen>";;
        string) echo "  <string name=\"$n\"></string>";;
        integer) echo "  <integer name=\"$n\">0</integer>";;
        bool) echo "  <bool name=\"$n\">false</bool>";;
        style) echo "  <style name=\"$n\"/>";;
        drawable) echo "  <drawable name=\"$n\">#00000000</drawable>";;
        *) echo "android-prep: cannot stand in for @android:$type/$n" >&2;;
      esac; done < "$X/missing.txt"; echo '</resources>'; } > "$X/res/values/values.xml"
    { echo '<resources>'; while read -r type n id; do
        printf '  <public type="%s" name="%s" id="0x%08x"/>\n' "$type" "$n" "$id"
      done < "$X/missing.txt"; echo '</resources>'; } > "$X/res/values/public.xml"
    "$AAPT" package -f -x -M "$X/AndroidManifest.xml" -S "$X/res" -F "$X/framework-extra.apk"
    fw_args+=(-I "$X/framework-extra.apk")
    echo "android-prep: framework resources newer than framework-res.apk: $(awk '{print $1"/"$2}' "$X/missing.txt" | paste -sd' ' -)"
  fi
fi

extra=$(printf '%s\n' "${pkgs[@]}" $(echo "$MODULES" | tr ':' ' ') | sort -u | paste -sd: -)
asset_args=()
[ -d "$ASSETS" ] && asset_args=(-A "$ASSETS")

"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${res_args[@]}" "${asset_args[@]}" \
  "${fw_args[@]}" \
  -J "$GEN" ${extra:+--extra-packages "$extra"} \
  -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_merged_resources=$RES
android_merged_assets=$ASSETS
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PACKAGE
PROPS
echo "android-prep: $(echo "$main_aars" | wc -w) AARs (+$(echo "$test_only" | wc -w) test-only), R for $APP_PACKAGE${extra:+:$extra}"
