#!/bin/sh
# Unpacks the AARs in target/aar (classes into target/classes), links src/main/res and theirs with Debian's aapt
# into target/resources.ap_, compiles the R classes and tells Robolectric where resources and manifest are.
set -e
cd "$(dirname "$0")"
T=$PWD/target
res="-S src/main/res"
pkgs=com.galmetra.discover:com.galmetra.biz.login:com.galmetra.biz.index:com.galmetra.lib.base
for aar in "$T"/aar/*.aar; do
    d=${aar%.aar}
    rm -rf "$d" && unzip -qo "$aar" -d "$d"
    [ ! -f "$d/classes.jar" ] || unzip -qo "$d/classes.jar" -d "$T/classes"
    [ ! -d "$d/res" ] || res="$res -S $d/res"
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")
    [ -z "$p" ] || pkgs="$pkgs:$p"
done
find "$T"/aar/*/res -path '*/values*' -name '*.xml' -exec sed -i 's|<id name="\([^"]*\)" */>|<item type="id" name="\1"/>|g' {} +
mkdir -p "$T/gen" "$T/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml $res \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$pkgs" -J "$T/gen" -F "$T/resources.ap_"
javac -nowarn -d "$T/classes" $(find "$T/gen" -name R.java)
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" \
    > "$T/test-classes/com/android/tools/test_config.properties"
