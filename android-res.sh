#!/bin/sh
# Maven has no Android plugin: unpack the AARs' classes and make R with aapt.
set -e
cd target
mkdir -p classes r
for aar in dependency/*.aar; do
    d=aar/$(basename $aar)
    mkdir -p $d && (cd $d && jar xf ../../$aar)
    [ -f $d/classes.jar ] && (cd classes && jar xf ../$d/classes.jar)
    [ -d $d/res ] && res="$res -S $d/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res --extra-packages ${pkgs#:} \
    -I /usr/share/android-framework-res/framework-res.apk -J r -F app.ap_
javac -d classes $(find r -name R.java)
