#!/bin/bash
# Stages the sources, unpacks the AARs' classes into target/classes, links all resources with aapt
# into target/resources.ap_ and R.java, and writes Robolectric's resource config.
set -e
cd "$(dirname "$0")"
T=target

# Parts of src/main/java not in the build yet (README, "Left out of the build"); paths or globs.
OUT=(
  com/qualerix/android/meeting/juphoon/RKDoodleMsg.java
)
rm -rf $T/staged-src; mkdir -p $T/staged-src
cp -r src/main/java/. $T/staged-src/
# Stand-ins and replacements for what can't be had (README, "stubs/") compile with the main code.
cp -r stubs/. $T/staged-src/
(cd $T/staged-src && for p in "${OUT[@]}"; do rm -rf $p; done)
# The BR classes stand alone: all of them are in.
(cd src/main/java && find . -name BR.java -exec cp --parents {} ../../../$T/staged-src/ \;)

mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
S=(); P=(); J=()
for f in $T/aar/*.aar; do
  d=${f%.aar}; rm -rf $d; mkdir -p $d; (cd $d && unzip -q -o ../$(basename $f))
  [ -f $d/classes.jar ] && (cd $T/classes && unzip -q -o ../../$d/classes.jar -x META-INF/MANIFEST.MF)
  # A library still built on the old support library (SmartRefreshLayout; not AndroidX, which ships a few
  # android/support classes of its own) gets its references renamed to AndroidX, as Jetifier would.
  if [ -f $d/classes.jar ] && ! unzip -Z1 $d/classes.jar | grep -q '^android/support/'; then
    J+=($(unzip -Z1 $d/classes.jar '*.class' | (cd $T/classes && xargs -r grep -l 'android/support/' || true)))
  fi
  if [ -d $d/res ]; then
    find $d/res -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name=#<item type="id" name=#g; s#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
    S+=(-S $d/res); P+=($(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2))
  fi
done
[ ${#J[@]} -gt 0 ] && java build-tools/Jetify.java $T/classes "${J[@]}"
# The project's own R packages (R.java in the first commit keeps its own numbers through public.xml).
P+=(com.qualerix.common com.qualerix.logger com.qualerix.android.meeting.juphoon com.qualerix.android.meeting.im com.qualerix.android.mobile.meeting com.qualerix.android.meeting.slam)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages $(IFS=:; echo "${P[*]}") -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.dalretix.professional
P
