#!/bin/bash
# Unpacks the AAR dependencies that Maven copied to <build dir>/aar: their classes go to <build dir>/classes,
# their resources are compiled with the project's by aapt, which also writes every R class.
set -e
cd "$(dirname "$0")"
t=$(mkdir -p "${1:-target}" && cd "${1:-target}" && pwd)
out=$t/generated-sources/r
mkdir -p "$out" "$t/classes"
res=() pkgs=(com.norrenia.cluereport com.norrenia.cms com.norrenia.core com.norrenia.serviceaccounts com.norrenia.usercenter com.norrenia.procamera com.norrenia.lasa.app com.ds.app com.ds.hpplay)
for aar in "$t"/aar/*.aar; do
  d=${aar%.aar}
  rm -rf "$d"; mkdir -p "$d"
  (cd "$d" && jar xf "$aar")
  # aapt (v1) knows <item type="id"> but not the short <id> tag that newer libraries use
  [ -d "$d/res" ] && find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i 's#<id name="\([^"]*\)" */>#<item type="id" name="\1"/>#g' {} +
  [ -f "$d/classes.jar" ] && (cd "$t/classes" && jar xf "$d/classes.jar")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
rm -rf "$t/classes/META-INF"
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$t/resources.ap_"
