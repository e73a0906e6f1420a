#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources: aapt.sh <basedir> <build dir>
# 1. unzips each AAR copied by maven-dependency-plugin to target/aar/<scope>/
# 2. extracts its classes.jar into target/classes (test scope: target/test-classes),
#    which puts the AAR classes on the compile and test class path
# 3. runs Debian's aapt over app + AAR res: R.java for the app and each AAR package,
#    plus target/resources.ap_ for Robolectric
set -euo pipefail
base=$1 out=$2
res=(-S "$base/src/main/res") pkgs=()
for scope in compile runtime test; do
  dest=$out/classes; [ "$scope" = test ] && dest=$out/test-classes
  mkdir -p "$dest"
  for aar in "$out"/aar/$scope/*.aar; do
    [ -e "$aar" ] || continue
    dir=${aar%.aar}; rm -rf "$dir"; mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    if [ -f "$dir/classes.jar" ]; then (cd "$dest" && jar xf "$dir/classes.jar"); fi
    [ "$scope" = test ] && continue
    if [ -d "$dir/res" ]; then
      # aapt2 shorthand <id name="x"/> is unknown to aapt (v1): "Found tag id where item is expected"
      find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
      res+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
    fi
  done
done
mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$out/generated-sources/r" \
  -F "$out/resources.ap_"
