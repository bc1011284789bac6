#!/bin/bash
# Unpacks the AARs that Maven copied to <out>/aar, puts their classes into <out>/classes, compiles
# src/main/res with their resources (R.java for the app and each library package, and the resource
# table that Robolectric loads), and makes the stand-in server's self-signed certificate.
set -e
cd "$(dirname "$0")"
out=${1:-$PWD/target}
mkdir -p $out/classes $out/generated-sources/r $out/test-classes/com/android/tools
args=(); pkgs=()
for f in $out/aar/*.aar; do
  d=${f%.aar}
  [ -d "$d" ] || (mkdir -p "$d" && cd "$d" && jar xf "$f")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && (cd $out/classes && jar xf "$j"); done
  if [ -d "$d/res" ]; then
    args+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
rm -rf $out/classes/META-INF
aapt package -f -m --auto-add-overlay -J $out/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${args[@]}" -A src/main/assets --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk -F $out/resources.ap_
# The app's Manifest class (its permission names) is src/main/java's own; aapt's would clash with it.
rm -f $out/generated-sources/r/com/valvolin/translator/Manifest.java
cat > $out/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.valvolin.translator
P
if [ ! -f $out/stub.p12 ]; then
  san=$(tr -s ' \n' '\n' < stubs/hosts | grep -v '^127\.' | grep . | sed 's/^/dns:/' | paste -sd,)
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub -ext "SAN=$san" \
    -storetype PKCS12 -keystore $out/stub.p12 -storepass changeit -keypass changeit
fi
