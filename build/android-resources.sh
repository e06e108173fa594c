#!/usr/bin/env bash
# Prepares the Android parts that Maven can't: unpacks each AAR's classes (with its
# META-INF/*.kotlin_module files) into target/classes, rewrites the AARs' resources for
# Debian's aapt 1, compiles the app's and the libraries' resources into target/resources.ap_
# with R.java for every package, and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt is missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
stamp=$T/aar-res/.stamp
mkdir -p $T/classes $T/aar-res $T/generated-sources/r $T/test-classes/com/android/tools

# Unpacks again whenever the set of AARs changes.
if [ "$(ls $T/aars)" != "$(cat "$stamp" 2>/dev/null)" ]; then
  rm -rf $T/aar-res/*
  for aar in $T/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar-res/$name
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $T/classes
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d $T/classes; done
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
        -e 's#<attr name="android:lStar"\s*/>#<attr format="float" name="android_lStar"/>#g' {} +
      find "$dir/res" -path '*/layout*/*.xml' -exec sed -i -e 's#="@id/#="@+id/#g' {} +
    fi
  done
  ls $T/aars > "$stamp"
fi

res_args=(-S src/main/res)
packages=se.synenia.media.reader.base:com.velrotor.reader.openidappauth
for dir in $T/aar-res/*/; do
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] || continue
  res_args+=(-S "$dir/res")
  pkg=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  case ":$packages:" in *":$pkg:"*) ;; *) packages="$packages:$pkg";; esac
done

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res_args[@]}" -I "$FRAMEWORK" \
  --extra-packages "$packages" -J $T/generated-sources/r -F $T/resources.ap_

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=se.synenia.media.reader
PROPS
