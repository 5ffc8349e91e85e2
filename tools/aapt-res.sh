#!/usr/bin/env bash
# generate-sources step (run by exec-maven-plugin). Needs Debian's aapt + android-framework-res.
#   $1 = ${project.basedir}  $2 = ${project.build.directory}  $3 = framework-res.apk to link against
# Reads target/aars.txt (every AAR, ':'-separated, from dependency:build-classpath) and
#  - unpacks each AAR; its classes.jar and libs/*.jar go into target/classes (javac, kotlinc and
#    surefire all have target/classes on their class path), or into target/test-classes for an AAR
#    that only tests use (not in target/aars-main.txt: androidx.test:monitor, ...)
#  - passes each AAR's res/ to aapt as one more -S (first -S wins; --auto-add-overlay adds the rest)
#  - runs aapt once: app R.java + R.txt + target/resources.ap_ (the binary resources Robolectric loads)
#  - writes an R.java per library package holding only the names in that library's R.txt, with the
#    ids of the app's R.txt (what AGP does; a full R per package would be ~2 MB each)
set -euo pipefail
base=$1 build=$2 fw=$3
aars=$build/aars gen=$build/generated-sources/aapt
# classes too: an excluded file's old classes must not satisfy its users
rm -rf "$aars" "$gen" "$build/src-main" "$build/classes" "$build/test-classes"; mkdir -p "$aars" "$gen" "$build/classes" "$build/test-classes"
main=:$(cat "$build/aars-main.txt" 2>/dev/null || true):
res_args=() libs=()
IFS=':' read -r -a files < "$build/aars.txt" || true
for f in "${files[@]}"; do
  [ -n "$f" ] || continue
  d=$aars/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  case $main in *":$f:"*) classes=$build/classes ;; *) classes=$build/test-classes ;; esac
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$classes"
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt1 (Android 10) rejects three things aapt2 accepts in library resources:
    #  <id name="x"/>                        -> <item type="id" name="x"/>
    #  <attr format=".." name="android:x"/>  (re-declaring a framework attr in a styleable) -> drop format
    #  "@id/x" used before the "@+id/x" that declares it (layouts) -> "@+id/x"
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$d/res")
  fi
  [ -s "$d/R.txt" ] && libs+=("$d")
done
mkdir -p "$build/aapt"
(
  aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res_args[@]}" \
    -I "$fw" \
    --extra-packages com.obrevel.sdk:com.dorbero.base:com.bytedance.pangrowthsdk \
    -J "$gen" --output-text-symbols "$build/aapt" \
    -F "$build/resources.ap_" )
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$base/src/main/AndroidManifest.xml" | head -1)
for d in "${libs[@]}"; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ "$pkg" = "$app_pkg" ] && continue
  out=$gen/${pkg//.//}/R.java
  [ -f "$out" ] && continue            # two AARs with one package: first one wins
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" '
    FNR == NR { want[$2 " " $3] = 1; next }          # library R.txt: names only
    !(($2 " " $3) in want) { next }                  # app R.txt: final ids
    { if ($1 == "int[]") { v = $0; sub(/^[^{]*/, "", v); t = "int[]" } else { v = $4; t = "int" }
      if (!($2 in body)) order[++n] = $2
      body[$2] = body[$2] "    public static final " t " " $3 " = " v ";\n" }
    END { print "package " pkg ";\n\npublic final class R {"
          for (i = 1; i <= n; i++) print "  public static final class " order[i] " {\n" body[order[i]] "  }"
          print "}" }' "$d/R.txt" "$build/aapt/R.txt" > "$out"
done
