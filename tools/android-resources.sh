#!/usr/bin/env bash
# generate-sources step. In: target/aar-files/*.aar (copy-dependencies). Out: AAR classes in
# target/classes, R.java in target/generated-sources/r, target/resources.ap_ (res+assets) for Robolectric
set -euo pipefail
basedir=$1; target=$2; framework=${3:-/usr/share/android-framework-res/framework-res.apk}
jetifier_cp=${4:-}   # class path with jetifier-processor (optional)
aars=$target/aars; classes=$target/classes; gen=$target/generated-sources/r
mkdir -p "$classes" "$gen" "$target/merged-assets"
if [ -d "$basedir/src/main/assets" ]; then cp -r "$basedir/src/main/assets/." "$target/merged-assets/"; fi

# unzip each AAR (group.artifact-version.aar) into target/aars/<name>/
rm -rf "$aars" && mkdir -p "$aars"
for a in "$target"/aar-files/*.aar; do
  if [ ! -f "$a" ]; then continue; fi
  n=$(basename "$a" .aar); mkdir -p "$aars/$n" && unzip -qo "$a" -d "$aars/$n"
  # pre-AndroidX library (android.support.*)? jetify it like AGP's android.enableJetifier=true
  case "$n" in androidx.*|com.google.android.material.*) continue ;; esac
  support_refs=0
  if [ -f "$aars/$n/classes.jar" ]; then support_refs=$(unzip -p "$aars/$n/classes.jar" | grep -ac 'android/support/' || true); fi
  if grep -rqs 'android\.support\.' "$aars/$n/res" "$aars/$n/AndroidManifest.xml"; then support_refs=1; fi
  if [ -n "$jetifier_cp" ] && [ "$support_refs" != 0 ]; then
    echo "[android-resources] jetifying $n"
    java -cp "$jetifier_cp" "$basedir/tools/Jetify.java" "$a" "$aars/$n.jetified.aar"
    rm -rf "${aars:?}/$n" && mkdir -p "$aars/$n" && unzip -qo "$aars/$n.jetified.aar" -d "$aars/$n" && rm "$aars/$n.jetified.aar"
  fi
done
# aapt v1 rejects <attr name="android:x" format=".."/> in a styleable ("already defined"): drop format
find "$aars" -path '*/res/values*' -name '*.xml' -exec sed -i -E \
  's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g; s#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +

res_args=(); pkgs=()
for d in "$aars"/*/; do
  d=${d%/}
  # classes -> target/classes (seen by javac, kotlinc and surefire)
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$classes"; fi
  done
  # res/ -> overlay; AAR with resources/symbols -> its own R class
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ] || [ -d "$d/res" ]; then
    p=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | sed -n 1p)
    if [ -n "$p" ]; then pkgs+=("$p"); fi
  fi
  if [ -d "$d/assets" ]; then cp -r "$d/assets/." "$target/merged-assets/"; fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
rm -f "$classes/module-info.class"   # never let a library turn the app into a JPMS module
# AAR zips carry no unix modes: unzipped files are mode 000
chmod -R u+rwX,go+rX "$classes" "$aars"

rm -rf "$gen" && mkdir -p "$gen"
aapt package -f -m --auto-add-overlay \
  -M "$basedir/src/main/AndroidManifest.xml" \
  -S "$basedir/src/main/res" "${res_args[@]}" \
  -A "$target/merged-assets" \
  -I "$framework" \
  -J "$gen" --extra-packages "$extra" \
  -F "$target/resources.ap_"
echo "[android-resources] $(( ${#res_args[@]} / 2 )) AAR res dirs, R for: $extra"
# next build re-copies exactly the current AAR set
rm -rf "$target/aar-files"
