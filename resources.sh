#!/bin/sh
# Links the app's and the AARs' resources with Debian's aapt; the AARs' classes go to target/classes.
set -e
cd "$(dirname "$0")"
T=$PWD/target
res="-S src/main/res"
pkgs=com.galmetra.discover:com.galmetra.biz.login:com.galmetra.biz.index:com.galmetra.lib.base
for aar in "$T"/aar/*.aar; do
    d=${aar%.aar}
    unzip -qo "$aar" -d "$d"
    [ ! -f "$d/classes.jar" ] || unzip -qo "$d/classes.jar" -d "$T/classes"
    [ ! -d "$d/res" ] || res="$res -S $d/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
find "$T"/aar/*/res -path '*/values*' -name '*.xml' -exec sed -i 's|<id name="\([^"]*\)" */>|<item type="id" name="\1"/>|g' {} +
mkdir -p "$T/r"
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml $res --extra-packages "$pkgs" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$T/r" -F "$T/resources.ap_"
javac -nowarn -d "$T/classes" $(find "$T/r" -name R.java)
