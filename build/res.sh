# Build step (generate-sources): copies the compiling sources, links the resources with Debian's aapt
# and writes R plus Robolectric's test_config.properties.
set -e
T=target; X=$T/aars/x
rm -rf $T/build-src && cp -r src/main/java $T/build-src
(cd $T/build-src && grep -v '^#' ../../build/excludes.txt | grep . | xargs rm -rf)
rm -rf $X; mkdir -p $X $T/classes $T/generated-sources/r
for f in $T/aars/*.aar; do d=$X/$(basename ${f%.aar}); mkdir -p $d; (cd $d && unzip -qo ../../$(basename $f)); [ -f $d/classes.jar ] && (cd $T/classes && unzip -qqo ../../$d/classes.jar -x 'META-INF/*' && { unzip -qqo ../../$d/classes.jar 'META-INF/*.kotlin_module' 2>/dev/null || true; }); done
sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g; /<attr name="android:lStar"\/>/d; s#<dimen name="([^"]+)">([0-9.]+%)</dimen>#<item type="dimen" name="\1" format="fraction">\2</item>#g' $X/*/res/values/values.xml 2>/dev/null || true
rm -rf $X/*/res/*-v3[1-9]* $X/*/res/*-v3[1-9]-*; sed -i 's#"@id/#"@+id/#g' $X/*/res/layout*/*.xml 2>/dev/null || true
for d in $X/*/res; do grep -q '<macro' $d/values/values.xml 2>/dev/null && python3 build/macros.py $d; done
S=""; P=""; for d in $X/*/; do if [ -d $d/res ]; then S="$S -S $d/res"; P="$P:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)"; fi; done
A=""; [ -d src/main/assets ] && A="-A src/main/assets"
aapt package -f -m --auto-add-overlay --extra-packages ${P#:} -M src/main/AndroidManifest.xml -S src/main/res $S $A -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_
python3 build/lstar.py $T/generated-sources/r
mkdir -p $T/test-classes/com/android/tools
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.bramerel.enhancer.image\n' "$PWD/$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $T/test-classes/com/android/tools/test_config.properties
