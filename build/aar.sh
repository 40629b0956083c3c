#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aar: their classes go into target/classes,
# their res folders and package names go to aapt, which writes R classes and target/app.ap_.
set -euo pipefail
out=target; cd "$(dirname "$0")/.."
res=(); pkgs=()
for a in $out/aar/*.aar; do
  d=${a%.aar}; rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
  # android-smsmms bundles an old com.android.internal.util.ArrayUtils (no indexOf) that would hide
  # the platform's, which has all that smsmms calls (contains(int[], int)): it is left out.
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $out/classes -x 'META-INF/*' 'com/android/internal/util/ArrayUtils.class'
  # Kotlin finds an AAR's top-level functions (bundleOf, isVisible...) through its module file.
  [ -f "$d/classes.jar" ] && { unzip -qo "$d/classes.jar" 'META-INF/*.kotlin_module' -d $out/classes 2>/dev/null || true; }
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $out/classes -x 'META-INF/*'; done
  if [ -d "$d/res" ]; then
    # aapt (v1) does not know the <id name="x"/> form that newer AARs use in values.
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
    # Nor a format given again to an android: attribute (constraintlayout), nor an @id/ that a
    # layout defines further down (material): the first is dropped, the second made @+id/.
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
    find "$d/res" -name '*.xml' -path '*layout*' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# the app package's R is written under com.taldevo.webphone too, which some files import, and
# under app.ids, whose ViewIds names R unqualified
pkgs+=(com.taldevo.webphone app.ids)
mkdir -p $out/generated-sources/r $out/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $out/generated-sources/r -F $out/app.ap_ \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/$out/app.ap_" "$PWD/src/main/AndroidManifest.xml" \
  > $out/test-classes/com/android/tools/test_config.properties
