#!/bin/bash
# Run by Maven (process-sources): fetches the androidx AARs to target/aar, puts their classes on the
# class paths, compiles src/main/res with their res by Debian's aapt v1 into target/resources.ap_
# and the libraries' R classes, and tells Robolectric where the resources are.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
# The androidx AARs: their POMs name them without a type, so Maven can't resolve them as
# dependencies; they are copied one by one, without the dependencies that their POMs name.
MAIN=(
  androidx.activity:activity:1.9.3 androidx.activity:activity-compose:1.9.3
  androidx.annotation:annotation-experimental:1.4.1 androidx.arch.core:core-runtime:2.2.0
  androidx.compose.animation:animation-android:1.7.6
  androidx.compose.animation:animation-core-android:1.7.6
  androidx.compose.foundation:foundation-android:1.7.6
  androidx.compose.foundation:foundation-layout-android:1.7.6
  androidx.compose.material:material-icons-core-android:1.7.6
  androidx.compose.material:material-ripple-android:1.7.6
  androidx.compose.material3:material3-android:1.3.1 androidx.compose.runtime:runtime-android:1.7.6
  androidx.compose.runtime:runtime-saveable-android:1.7.6 androidx.compose.ui:ui-android:1.7.6
  androidx.compose.ui:ui-geometry-android:1.7.6 androidx.compose.ui:ui-graphics-android:1.7.6
  androidx.compose.ui:ui-text-android:1.7.6 androidx.compose.ui:ui-unit-android:1.7.6
  androidx.compose.ui:ui-util-android:1.7.6 androidx.core:core:1.13.1 androidx.core:core-ktx:1.13.1
  androidx.customview:customview-poolingcontainer:1.0.0 androidx.emoji2:emoji2:1.3.0
  androidx.graphics:graphics-path:1.0.1 androidx.interpolator:interpolator:1.0.0
  androidx.lifecycle:lifecycle-livedata-core:2.8.7 androidx.lifecycle:lifecycle-process:2.8.7
  androidx.lifecycle:lifecycle-runtime-android:2.8.7
  androidx.lifecycle:lifecycle-runtime-compose-android:2.8.7
  androidx.lifecycle:lifecycle-viewmodel-android:2.8.7
  androidx.lifecycle:lifecycle-viewmodel-compose-android:2.8.7
  androidx.lifecycle:lifecycle-viewmodel-savedstate:2.8.7 androidx.savedstate:savedstate:1.2.1
  androidx.startup:startup-runtime:1.1.1 androidx.tracing:tracing:1.2.0
  androidx.versionedparcelable:versionedparcelable:1.1.1
)
TEST=(
  androidx.compose.ui:ui-test-android:1.7.6 androidx.compose.ui:ui-test-junit4-android:1.7.6
  androidx.test:core:1.7.0 androidx.test:runner:1.7.0 androidx.test:monitor:1.8.0
  androidx.test.ext:junit:1.3.0 androidx.test.services:storage:1.6.0
  androidx.test.espresso:espresso-core:3.7.0 androidx.test.espresso:espresso-idling-resource:3.7.0
)
fetch() {
  mkdir -p "$T/aar/$1"; local pom=$T/aar/$1.pom
  { echo "<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>$1</artifactId><version>1</version><dependencies>"
    for c in "${@:2}"; do IFS=: read -r g a v <<< "$c"
      echo "<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
    done; echo "</dependencies></project>"; } > "$pom"
  mvn -B -q -f "$pom" org.apache.maven.plugins:maven-dependency-plugin:3.8.1:copy-dependencies -DoutputDirectory="$T/aar/$1"
}
fetch main "${MAIN[@]}"
fetch test "${TEST[@]}"
for kind in main test; do
  out=$T/classes; [ $kind = test ] && out=$T/test-classes
  mkdir -p "$out"
  for a in "$T"/aar/$kind/*.aar; do
    d=${a%.aar}
    unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out"; done
  done
done
res=() pkgs=()
for d in "$T"/aar/main/*/; do
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  [ -d "$d/res" ] || continue
  res+=(-S "$d/res")
  # aapt v1 knows neither aapt2's <id name=…/> nor API 30's android:lStar.
  find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
    -e 's/<attr name="android:lStar"\/>/<attr name="android_lStar" format="float"\/>/g' {} +
done
rm -rf "$T/r" && mkdir -p "$T/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$T/r" -F "$T/resources.ap_"
rm "$T/r/com/dalvibex/hrms/R.java"  # the checked-in R.java stands
javac -nowarn -d "$T/classes" $(find "$T/r" -name '*.java')
mkdir -p "$T/test-classes/com/android/tools"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" \
  > "$T/test-classes/com/android/tools/test_config.properties"
