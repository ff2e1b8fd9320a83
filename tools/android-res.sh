#!/bin/sh
# Unpacks the AAR libraries, adds their classes to target/classes, and builds R classes and the
# resource APK with aapt.
set -e
cd "$(dirname "$0")/../target"
mkdir -p classes generated-sources/r
res="" pkgs=""
for a in aars/*.aar; do
  d=${a%.aar}
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d classes
  if [ -d "$d/res" ]; then
    # aapt reads <item type="id"> where newer libraries write <id>, and its API 29 framework has
    # no android:lStar (see the alias below).
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name=/<item type="id" name=/; /<attr name="android:lStar"\/>/d' {} +
    res="$res -S $d/res"
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
# Libraries that only the tests use (Robolectric's androidx.test) go to test-classes.
mkdir -p test-classes
for a in test-aars/*.aar; do
  [ -f "aars/${a#test-aars/}" ] && continue
  unzip -p "$a" classes.jar > test-aars/classes.jar && unzip -qo test-aars/classes.jar -d test-classes
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
  -A ../src/main/assets -I /usr/share/android-framework-res/framework-res.apk --extra-packages "com.mivovex.android.rocketbrowser:com.jallenia.ad$pkgs" \
  -J generated-sources/r -F resources.ap_
# androidx.core reads ColorStateListItem_android_lStar; on this framework it is the app-namespace lStar.
find generated-sources/r -name R.java -exec sed -i 's/^\( *public static final int ColorStateListItem_lStar *= *\([0-9]*\);\)/\1 public static final int ColorStateListItem_android_lStar = \2;/' {} +
# ViewBinding classes for the layouts, and the empty native libraries that stand in for the
# device SDKs' own (stubs/native).
java ../tools/Gen.java
mkdir -p native
for c in ../stubs/native/*.c; do [ -f "$c" ] && gcc -shared -fPIC -o "native/lib$(basename "${c%.c}").so" "$c"; done
true
