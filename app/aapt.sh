#!/bin/bash
# Compiles the app's resources with Debian's aapt (run from the app module's folder): R.java for the
# app and for every AAR's package into target/generated-sources/r, and target/resources.ap_, which
# Robolectric reads (see src/test-config). The AARs are unzipped by the libs module.
set -euo pipefail
res=(-S ../src/main/res)
pkgs=()
for aar in ../libs/target/aar/*/; do
  if [ -d "$aar/res" ]; then res+=(-S "$aar/res"); fi
  pkgs+=("$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" | head -n 1 | cut -d '"' -f 2)")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd ':')
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  --extra-packages "$extra" -F target/resources.ap_
