#!/bin/sh
# Builds with Maven and aapt as Gradle would, and runs the tests.
set -e
capacitor=node_modules/@capacitor/android/capacitor/src/main
npm install
mvn -q dependency:copy-dependencies
for aar in target/dependency/*.aar; do
  unzip -qo $aar -d ${aar%.aar}
  unzip -qo ${aar%.aar}/classes.jar -d target/classes
done
sed -i 's/<id name=/<item type="id" name=/' target/dependency/*/res/values/values.xml
mkdir -p target/src
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I target/dependency/android-all-*.jar \
  $(printf ' -S %s' src/main/res $capacitor/res target/dependency/*/res) -A src/main/assets -A $capacitor/assets \
  --extra-packages $(sed -n 's/.*package="\([^"]*\)".*/\1/p' target/dependency/*/AndroidManifest.xml | paste -sd:) \
  --custom-package com.getcapacitor.android -J target/src -F target/resources.ap_
cp -r src/main/java/. $capacitor/java/. target/src
mvn test
