#!/bin/bash
# Called from Maven (maven-antrun-plugin <exec>, phase generate-sources).
#  - unpacks target/aar/{main,test}/*.aar into target/aar/unpacked/<file>/
#  - classes.jar (+ libs/*.jar) of main AARs -> target/classes, of test AARs -> target/test-classes
#  - aapt: target/generated-sources/r/**/R.java (app + one R per library package)
#          target/aapt/resources.ap_ (binary resources for Robolectric)
set -euo pipefail
: "${AAPT:=aapt}" "${FRAMEWORK_RES:=/usr/share/android-framework-res/framework-res.apk}"
: "${BASEDIR:=$(pwd)}" "${TARGET:=$BASEDIR/target}"
U="$TARGET/aar/unpacked"
mkdir -p "$U" "$TARGET/classes" "$TARGET/test-classes" "$TARGET/generated-sources/r" "$TARGET/aapt"

unpack() { # $1 = dir with .aar files, $2 = class output dir; prints unpacked dirs
  local aar d
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d="$U/$(basename "$aar" .aar)"
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d "$2"
    done
    echo "$d"
  done
}
mapfile -t main_dirs < <(unpack "$TARGET/aar/main" "$TARGET/classes")
unpack "$TARGET/aar/test" "$TARGET/test-classes" >/dev/null

res=(-S "$BASEDIR/src/main/res")
pkgs=()
for d in "${main_dirs[@]}"; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
assets=()
[ -d "$BASEDIR/src/main/assets" ] && assets=(-A "$BASEDIR/src/main/assets")
cmd=("$AAPT" package -f -m --auto-add-overlay
  -M "$BASEDIR/src/main/AndroidManifest.xml"
  -I "$FRAMEWORK_RES"
  "${res[@]}" "${assets[@]}"
  -J "$TARGET/generated-sources/r"
  --extra-packages "$extra"
  -F "$TARGET/aapt/resources.ap_")
printf '%q ' "${cmd[@]}" > "$TARGET/aapt/command.txt"; echo >> "$TARGET/aapt/command.txt"
"${cmd[@]}"
