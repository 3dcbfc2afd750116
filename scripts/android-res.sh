#!/bin/bash
# Build step run by Maven (generate-sources): unpacks the AARs and the apklib that
# maven-dependency-plugin copied, puts their classes on the class path, and runs Debian's
# aapt over the app's and the libraries' res/ to make R and the resource APK that
# Robolectric reads.
# Arguments: the build directory, the framework-res.apk to link against.
set -euo pipefail
target=$1
framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)

unpack() { # <copied dir> <unpacked dir> <classes dir>
    mkdir -p "$2" "$3"
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        dir="$2/$(basename "$aar" .aar)"
        if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
            rm -rf "$dir"
            unzip -qo "$aar" -d "$dir"
        fi
        [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$3"
    done
}
unpack "$target/aars" "$target/aar" "$target/classes"
unpack "$target/test-aars" "$target/test-aar" "$target/test-classes"

rm -rf "$target/apklib"
mkdir -p "$target/apklib"
for lib in "$target"/aars/*.apklib; do
    [ -e "$lib" ] && unzip -qo "$lib" -d "$target/apklib"
done

args=(-S "$base/src/main/res")
packages=()
for res in "$target/apklib/res" "$target"/aar/*/res; do
    [ -d "$res" ] && [ -n "$(ls -A "$res")" ] || continue
    args+=(-S "$res")
    manifest="$(dirname "$res")/AndroidManifest.xml"
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)")
done
extra=$(IFS=:; echo "${packages[*]}")

mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -I "$framework" \
    "${args[@]}" \
    --extra-packages "$extra" \
    -J "$target/generated-sources/r" \
    -F "$target/resources.ap_"
