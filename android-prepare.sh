#!/bin/bash
# android-prepare.sh TARGET_DIR MANIFEST APP_RES_DIR FRAMEWORK_RES_APK
# Puts the classes of every AAR dependency into target/classes and makes the R classes and resources.ap_ with aapt.
set -euo pipefail
target=$1; manifest=$2; appres=$3; framework=$4
aars=$target/aar; classes=$target/classes; rdir=$target/generated-sources/r
mkdir -p "$aars" "$classes" "$rdir"
for f in "$target"/aar-files/*.aar; do
  n=$(basename "$f" .aar); d=$aars/$n
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$f" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 'R.txt' -d "$d" 2>/dev/null || true
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -x 'META-INF/*' -d "$classes"; fi
    done
  fi
done
args=(-S "$appres"); pkgs=(cc.shinichi.library)
for d in "$aars"/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then args+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(printf "%s\n" "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M "$manifest" "${args[@]}" -I "$framework" \
  --extra-packages "$extra" -J "$rdir" -F "$target/resources.ap_"
