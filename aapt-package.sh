#!/usr/bin/env bash
# Unpacks the androidx aars, puts their classes on the classpath, and has Debian's aapt make R
# and the resource package (with the assets) that Robolectric loads. Run by Maven from the root.
set -e
root=$(pwd); t=$root/target
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res=(-S src/main/res); pkgs=()
for f in "$t"/aar-test/*.aar; do
  n=$(basename "$f" .aar); d=$t/aar/$n
  rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "$f")
  out=$t/test-classes; [ -e "$t/aar-main/$n.aar" ] && out=$t/classes
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -e "$j" ] && (cd "$out" && jar xf "$j"); done
  if [ -d "$d/res" ]; then
    sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' "$d"/res/values*/*.xml 2>/dev/null || true
    res+=(-S "$d/res")
  fi
  [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.taldato.kitab_bulughul_maram_offline_lengkap
PROPS
