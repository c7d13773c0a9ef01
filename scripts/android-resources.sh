#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AAR dependencies, links the app's and the
# AARs' resources with Debian's aapt into R.java and a resource apk, builds the JNI stand-ins in
# stubs/native/, and writes the file that points Robolectric at the manifest and the resource apk.
set -euo pipefail
B="$1"; P="$(cd "$(dirname "$0")/.." && pwd)"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$B/aar" "$B/classes" "$B/generated-sources/r" "$B/generated-test-resources/com/android/tools" "$B/native"

resdirs=(); pkgs=()
for aar in "$B"/aars/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar); d="$B/aar/$name"
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && (cd "$d" && jar xf "$aar")
    [ -f "$d/classes.jar" ] && (cd "$B/classes" && jar xf "$d/classes.jar" && rm -rf META-INF)
  fi
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && resdirs+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done

assets=(); [ -d "$P/src/main/assets" ] && assets=(-A "$P/src/main/assets")
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$P/src/main/AndroidManifest.xml" -S "$P/src/main/res" "${resdirs[@]}" \
  -I "$FRAMEWORK" -J "$B/generated-sources/r" ${extra:+--extra-packages "$extra"} -F "$B/resources.ap_" "${assets[@]}"

# JNI stand-ins for the app's native libraries
JH="$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")"
for c in "$P"/stubs/native/*.c; do
  [ -e "$c" ] || continue
  out="$B/native/lib$(basename "$c" .c).so"
  [ "$out" -nt "$c" ] || gcc -O2 -shared -fPIC -I"$JH/include" -I"$JH/include/linux" -o "$out" "$c"
done

cat > "$B/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$P/src/main/AndroidManifest.xml
android_resource_apk=$B/resources.ap_
android_custom_package=com.cydelor.ime
PROPS

# Local server stand-in: hosts file, certificate and trust store, update APK (stubs/server/prepare.sh)
bash "$P/stubs/server/prepare.sh" "$B"
