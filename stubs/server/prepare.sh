#!/usr/bin/env bash
# Build step for the local server stand-in (stubs/server): writes <buildDir>/stubserver/ with the hosts file
# (-Djdk.net.hosts.file), a self-signed certificate for the names in hosts.txt (server.p12 and trust.p12,
# password changeit), server.properties, and the update APK packed by aapt from the app's manifest with a
# higher versionCode. Usage: prepare.sh <buildDir>
set -euo pipefail
B="$1"; S="$(cd "$(dirname "$0")" && pwd)"; P="$(cd "$S/../.." && pwd)"
O="$B/stubserver"; mkdir -p "$O/apk"
mapfile -t hosts < <(grep -v '^#' "$S/hosts.txt" | tr -d ' \r' | grep .)

# STUBSERVER_IP (default 127.0.0.1): another loopback address lets two builds' servers run side by side
ip="${STUBSERVER_IP:-127.0.0.1}"
{ echo "127.0.0.1 localhost"; for h in "${hosts[@]}"; do echo "$ip $h"; done; } > "$O/hosts"
printf 'data=%s\naddress=%s\n' "$S/data" "$ip" > "$O/server.properties"

if [ ! -f "$O/trust.p12" ] || [ "$S/hosts.txt" -nt "$O/trust.p12" ]; then
  rm -f "$O/server.p12" "$O/trust.p12" "$O/server.crt"
  san="dns:localhost,ip:$ip"; for h in "${hosts[@]}"; do san="$san,dns:$h"; done
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=stub-server" \
    -ext "SAN=$san" -keystore "$O/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit >/dev/null 2>&1
  keytool -exportcert -rfc -alias stub -keystore "$O/server.p12" -storepass changeit -file "$O/server.crt" >/dev/null 2>&1
  keytool -importcert -noprompt -alias stub -file "$O/server.crt" -keystore "$O/trust.p12" -storetype PKCS12 \
    -storepass changeit >/dev/null 2>&1
fi

M="$P/src/main/AndroidManifest.xml"
code=$(( $(sed -n 's/.*android:versionCode="\([0-9]*\)".*/\1/p' "$M" | head -1) + 1 ))
name="$(sed -n 's/.*android:versionName="\([^"]*\)".*/\1/p' "$M" | head -1).$code"
apk="$O/apk/ime-$code-$name.apk"
if [ ! -f "$apk" ] || [ -n "$(find "$M" "$P/src/main/res" -newer "$apk" -print -quit 2>/dev/null)" ]; then
  rm -f "$O"/apk/*.apk
  resdirs=(); [ -d "$P/src/main/res" ] && resdirs+=(-S "$P/src/main/res")
  for d in "$B"/aar/*/res; do [ -d "$d" ] && [ -n "$(ls -A "$d")" ] && resdirs+=(-S "$d"); done
  # aapt's --version-code only fills a missing attribute: the manifest copy carries the new values.
  mkdir -p "$O/manifest"
  sed -e "s/android:versionCode=\"[0-9]*\"/android:versionCode=\"$code\"/" \
      -e "s/android:versionName=\"[^\"]*\"/android:versionName=\"$name\"/" "$M" > "$O/manifest/AndroidManifest.xml"
  aapt package -f --auto-add-overlay -M "$O/manifest/AndroidManifest.xml" "${resdirs[@]}" -I /usr/share/android-framework-res/framework-res.apk \
    --version-code "$code" --version-name "$name" -F "$apk.tmp" >"$O/aapt.log" 2>&1 && mv "$apk.tmp" "$apk" \
    || echo "stubs/server/prepare.sh: no update APK (aapt failed, see $O/aapt.log)" >&2
fi
