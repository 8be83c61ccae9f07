#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the classes of the AAR libraries on the class path,
# links src/main/res with the libraries' res by aapt into target/resources.ap_, writes R for the app
# and each library package, and writes Robolectric's test_config.properties.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
t=$root/target
pkg=com.calrinor.lazyiptvdeluxe
mkdir -p "$t/classes" "$t/test-classes" "$t/aar"

main=$(tr ':' '\n' < "$t/aars-main.txt" | grep -v '^$' || true)
tests=$(tr ':' '\n' < "$t/aars-test.txt" | grep -v '^$' || true)

# Unpacks one AAR, its classes into $2, and rewrites the aapt2-only syntax of its res/ for aapt 10.
unpack() {
  local aar=$1 dest=$2 dir
  dir=$t/aar/$(basename "$aar" .aar)
  [ -f "$dir/.done" ] && { echo "$dir"; return; }
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$dest"
  for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$dest"; done
  if [ -d "$dir/res" ]; then
    find "$dir/res" -maxdepth 1 -type d -regextype egrep -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?$' -exec rm -rf {} +
    python3 "$root/tools/aapt-compat.py" "$dir/res"
  fi
  touch "$dir/.done"
  echo "$dir"
}

libdirs=()
for a in $main; do libdirs+=("$(unpack "$a" "$t/classes")"); done
for a in $tests; do
  grep -qxF "$a" <<<"$main" || unpack "$a" "$t/test-classes" >/dev/null
done

# aapt over the app's res and the libraries' res (consumers first), when anything changed.
stamp=$t/resources.ap_
if [ ! -f "$stamp" ] || [ -n "$(find "$root/src/main/res" "$root/src/main/AndroidManifest.xml" "$t/aars-main.txt" -newer "$stamp" 2>/dev/null | head -1)" ]; then
  args=(-S "$root/src/main/res")
  for d in "${libdirs[@]}"; do [ -d "$d/res" ] && args+=(-S "$d/res"); done
  gen=$t/generated-sources/r
  rm -rf "$gen"; mkdir -p "$gen"
  aapt package -f -m --auto-add-overlay --no-crunch --no-version-vectors \
    -I /usr/share/android-framework-res/framework-res.apk \
    -M "$root/src/main/AndroidManifest.xml" "${args[@]}" -J "$gen" -F "$stamp.tmp"
  mv "$stamp.tmp" "$stamp"
  r=$gen/${pkg//.//}/R.java
  # core >= 1.6 reads the lStar index that aapt 10 can't declare: it equals the app attr's.
  sed -i 's/^\(\s*\)public static final int ColorStateListItem_lStar\s*=\s*\([0-9]*\);/&\n\1public static final int ColorStateListItem_android_lStar=\2;/' "$r"
  for d in "${libdirs[@]}"; do
    [ -d "$d/res" ] || continue
    lp=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ "$lp" = "$pkg" ] && continue
    mkdir -p "$gen/${lp//.//}"
    sed "s/^package $pkg;/package $lp;/" "$r" > "$gen/${lp//.//}/R.java"
  done
fi

mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$stamp
android_custom_package=$pkg
PROPS
