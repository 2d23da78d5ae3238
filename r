#!/bin/sh -e
# Unpacks the AARs, makes R for the app and each library with Debian's aapt, and tells Robolectric
# where the resource apk is.
cd target
mkdir -p classes/com/android/tools
for a in dependency/*.aar; do
d=${a%.aar}
unzip -qo $a -d $d
unzip -qo $d/classes.jar -d classes
[ -d $d/res ] && S="$S -S $d/res" && P=$P:`sed -n 's/.*package="\([^"]*\).*/\1/p' $d/AndroidManifest.xml` && find $d/res -name '*.xml' -exec sed -i 's/<id name/<item type="id" name/g;s/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
done
aapt p -f --auto-add-overlay -M ../src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res $S --extra-packages $P -mJ . -F r.apk
javac -d classes `find -name R.java`
echo android_resource_apk=target/r.apk >classes/com/android/tools/test_config.properties
