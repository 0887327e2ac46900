#!/usr/bin/env bash
# Called by the pom before compiling. Maven puts no AAR on a class path, so this unpacks the AARs
# that it copied to target/aar (main, and test for the tests' own), puts their classes into the
# build's output folders, and makes R and the resource apk with aapt for the app and every library
# package that has resources. Robolectric finds the apk through test_config.properties.
set -eu
cd "$(dirname "$0")"
target=$PWD/target
res=() packages=()
for aar in "$target"/aar/main/*.aar "$target"/aar/test/*.aar; do
  name=$(basename "$aar" .aar)
  case $aar in
    "$target"/aar/main/*) out=classes ;;
    *) [ -e "$target/aar/main/$name.aar" ] && continue; out=test-classes ;;
  esac
  dir=$target/aar/unpacked/$name
  rm -rf "$dir" && mkdir -p "$dir" "$target/$out"
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$target/$out"
  if [ "$out" = classes ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=org.galtara.lp.starlwp
EOF
