#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the classes of the resolved AARs on the class
# paths, makes R for the app and every AAR with one aapt call, packs the resource APK that
# Robolectric reads, and makes the backend stand-in's TLS certificate.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target="$base/target"
framework=/usr/share/android-framework-res/framework-res.apk
rdir="$target/generated-sources/r"
mkdir -p "$target/aars" "$target/classes" "$target/test-aar-classes" "$rdir"

unpack() { # $1: list file, $2: where the classes go, $3: first folder number
  local n=$3
  for aar in $(tr ':' ' ' < "$1"); do
    local dir="$target/aars/$n"
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$2" -x 'META-INF/*' 2>/dev/null || true
    done
    echo "$dir"
    n=$((n + 1))
  done
}

main_dirs=$(unpack "$target/aars-main.txt" "$target/classes" 100)
unpack "$target/aars-test.txt" "$target/test-aar-classes" 500 > /dev/null

res_args=(-S "$base/src/main/res")
packages=""
for dir in $main_dirs; do
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  if [ -f "$dir/R.txt" ] && [ -f "$dir/AndroidManifest.xml" ]; then
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    packages="$packages${packages:+:}$pkg"
  fi
done

aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" \
  -I "$framework" -J "$rdir" -F "$target/resources.apk" \
  --extra-packages "$packages"
# The app keeps its own Manifest.java (its custom permission); aapt's copy would clash with it.
rm -f "$rdir/com/prirator/dushuhuit/Manifest.java"

# The backend stand-in's certificate, one SAN entry for each made-up domain.
cert="$target/backend"
if [ ! -f "$cert/backend.jks" ]; then
  mkdir -p "$cert"
  sans="dns:localhost,ip:127.0.0.1"
  for host in $(grep -rhoE 'https?://[a-zA-Z0-9.-]+\.example' "$base/src/main/java" | sed -E 's#https?://##' | sort -u); do
    sans="$sans,dns:$host"
  done
  keytool -genkeypair -keystore "$cert/backend.jks" -storepass changeit -keypass changeit \
    -alias backend -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=backend.example" \
    -ext "SAN=$sans" > /dev/null 2>&1
  keytool -exportcert -keystore "$cert/backend.jks" -storepass changeit -alias backend \
    -file "$cert/backend.cer" > /dev/null 2>&1
  keytool -importcert -noprompt -keystore "$cert/truststore.jks" -storepass changeit \
    -alias backend -file "$cert/backend.cer" > /dev/null 2>&1
fi
