#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (their classes into the class folder), then links
# src/main/res and src/main/assets with the AARs' resources through Debian's aapt: it writes R for
# the app and for every AAR package, and the resource package that Robolectric loads.
# Usage: aapt.sh AAR_DIR CLASSES_DIR R_DIR RESOURCE_APK FRAMEWORK_RES_APK
set -euo pipefail
cd "$(dirname "$0")"
aars=$(realpath "$1") classes=$(realpath "$2") rdir=$3 apk=$4 framework=$5
args=(-S src/main/res)
packages=()
for aar in "$aars"/*.aar; do
    dir=${aar%.aar}
    mkdir -p "$dir" "$classes"
    (cd "$dir" && jar xf "$aar" classes.jar AndroidManifest.xml res)
    if [ -f "$dir/classes.jar" ]; then
        (cd "$classes" && jar xf "$dir/classes.jar" && rm -rf META-INF)
    fi
    if [ -d "$dir/res" ]; then
        args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -A src/main/assets \
    -I "$framework" -J "$rdir" -F "$apk" ${extra:+--extra-packages "$extra"} "${args[@]}"
