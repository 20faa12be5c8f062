#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the androidx AARs, puts their classes into
# target/classes, and makes R.java and target/resources.ap_ with Debian's aapt.
set -euo pipefail
t=$PWD/target
rm -rf "$t/aar/x" "$t/generated-sources/r"
mkdir -p "$t/aar/x" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
packages=() res=()
for aar in "$t"/aar/*.aar; do
  d=$t/aar/x/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$t/classes"
  packages+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  if [ -d "$d/res" ]; then
    # aapt rejects <id name="x"/>; it takes the same id as an item.
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} +
    res+=(-S "$d/res")
  fi
done
aapt package -f -m --auto-add-overlay -J "$t/generated-sources/r" -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.elrotor.natural.waterfall.photo.frames
PROPS
# The content server stand-in's certificate for its made-up hosts (stubs/hosts).
[ -f "$t/server.p12" ] || keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 \
  -dname CN=content.example -ext SAN=dns:content.example,dns:frames.example,dns:apps.example \
  -storetype PKCS12 -keystore "$t/server.p12" -storepass changeit -keypass changeit >/dev/null 2>&1
