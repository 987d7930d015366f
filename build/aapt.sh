#!/usr/bin/env bash
# Unpacks the AAR dependencies onto the class path and makes R and the resource apk with aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$(pwd)
t=target
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r $t/aar-x
res=(-S src/main/res)
pkgs=()
for aar in $t/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aar-x/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    dest=$t/classes
    case "$name" in androidx.test*) dest=$t/test-classes ;; esac
    [ -f "$dir/classes.jar" ] && { unzip -qo "$dir/classes.jar" -d "$dest" -x 'META-INF/*' || [ $? -eq 11 ]; }
  fi
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  case "$name" in androidx.test*) continue ;; esac
  p=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && pkgs+=("$p")
done
# App packages that use R without a first-commit R.java of their own.
given=$(find src/main/java -name R.java | xargs -r -n1 dirname | sed 's|src/main/java/||; s|/|.|g')
own=$(grep -rlE '(^|[^A-Za-z0-9_.])R\.(id|layout|string|drawable|color|dimen|style|anim|array|raw|mipmap|attr|styleable|integer|bool|xml|menu|plurals)\b' \
        --include=*.java --include=*.kt src/main/java | xargs -r -n1 dirname | sed 's|src/main/java/||; s|/|.|g' | sort -u)
imported=$(grep -rhoE '^import [a-z][A-Za-z0-9_.]*\.R;?$' --include=*.java --include=*.kt src/main/java | sed 's/^import //; s/\.R;\?$//' | sort -u)
for p in $own $imported; do
  [ "$p" = com.ss.android.girls ] && continue
  grep -qxF "$p" <<<"$given" || pkgs+=("$p")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -J $t/generated-sources/r -M src/main/AndroidManifest.xml "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" -F $t/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$top/src/main/AndroidManifest.xml" "$top/$t/resources.ap_" \
  > $t/test-classes/com/android/tools/test_config.properties
