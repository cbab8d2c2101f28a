#!/usr/bin/env bash
# Run by exec-maven-plugin at generate-sources. Input: target/deps.txt, written at initialize by
# `dependency:list` (outputAbsoluteArtifactFilename): "group:artifact:type:version:scope:/path/file" lines.
#  1. each AAR's classes.jar (+ libs/*.jar) is unzipped into target/classes (test scope: target/test-classes);
#     Maven always puts those two folders on the compile and test class paths
#  2. aapt: R.java for the app and for every AAR package with res/, and target/aapt/resources.apk
#  3. target/test-classes/com/android/tools/test_config.properties, which Robolectric reads
#  0. src/main/java, less the files named in excluded-sources.txt, is copied to the source root that the
#     compilers read (target/generated-sources/main)
# Needs Debian's aapt, android-framework-res (framework-res.apk of API 29) and unzip; perl, javap (JDK).
set -euo pipefail; export LC_ALL=C
cd "$(dirname "$0")"
T=target
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && command -v unzip >/dev/null && [ -f "$FW" ] \
  || { echo "android-res.sh needs: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
APP=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
ANDROID_ALL=$(awk -F: '/^ *org\.robolectric:android-all:jar:/ { sub(/ -- .*/, "", $NF); print $NF }' $T/deps.txt)

# 0. the sources that compile
rm -rf $T/generated-sources/main; mkdir -p $T/generated-sources/main
(cd src/main/java && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | sort) \
  | comm -23 - <(sed 's/[[:space:]]*#.*//; /^$/d' excluded-sources.txt | sort) \
  | tar -C src/main/java -cf - -T - | tar -C $T/generated-sources/main -xf -

# 1. unpack AARs, classes onto the class path
rm -rf $T/aar $T/aapt $T/generated-sources/aapt; mkdir -p $T/aar $T/aapt/fwx/res/values $T/classes $T/test-classes $T/generated-sources/aapt
cp -r src/main/res $T/aapt/res
# aapt (v1) knows no navigation type: graphs go in as xml (and @navigation/x becomes @xml/x in 2a).
if [ -d $T/aapt/res/navigation ]; then mkdir -p $T/aapt/res/xml; mv $T/aapt/res/navigation/* $T/aapt/res/xml/; rmdir $T/aapt/res/navigation; fi
res=(-S $T/aapt/res) pkgs=()
while read -r scope aar; do
  dir=$T/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  dest=$T/classes; [ "$scope" = test ] && dest=$T/test-classes
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$dest"; fi
  done
  if [ "$scope" != test ] && [ -d "$dir/res" ]; then
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done < <(awk -F: '/^ *[^ ]+:aar:/ { print $(NF-1), $NF }' $T/deps.txt)

# 1b. stand-ins under stubs/ that carry an R8 name of a runtime interface (g0/m_2 = Composer, ...):
# make the real implementing classes implement them too (implements.txt)
perl patch-implements.pl implements.txt $T/classes

# 2a. res is written for aapt2; rewrite what aapt (v1) rejects (in copies): <macro> (expanded inline),
# <id name=> (-> <item type="id">), <dimen>30%</dimen> (-> <item type="dimen">), format= on android:
# attrs in styleables, forward references "@id/x" (-> "@+id/x"), @navigation/x (-> @xml/x).
find $T/aapt/res $T/aar -path '*/res/*' -name '*.xml' | perl -e '
  my @f = map { chomp; $_ } <STDIN>; my %m; local $/;
  for (@f) { open my $h, "<", $_; my $s = <$h>; $m{$1} = $2 while $s =~ m{<macro name="([^"]+)">(.*?)</macro>}gs }
  for my $f (@f) {
    open my $h, "<", $f; my $s = <$h>; my $o = $s;
    $s =~ s{\s*<macro name="[^"]+">.*?</macro>}{}gs;
    1 while $s =~ s{\@macro/(\w+)}{$m{$1} // die "unknown macro $1 in $f\n"}ge;
    $s =~ s{<id name=}{<item type="id" name=}g;
    $s =~ s{\@navigation/}{\@xml/}g;
    $s =~ s{<dimen name="([^"]+)">([^<]*%)</dimen>}{<item type="dimen" name="$1">$2</item>}g;
    $s =~ s{<attr (?:format="[^"]*" )?name="(android:\w+)"(?: format="[^"]*")?}{<attr name="$1"}g;
    $s =~ s{"\@id/}{"\@+id/}g unless $f =~ m{/values[^/]*/};
    if ($s ne $o) { open my $w, ">", $f; print $w $s }
  }'

# 2b. framework resources newer than API 29 that the res uses (attr/lStar, color/system_*, ...): define
# them, with their real ids from android-all's android.R, in a tiny extra "android" package (ids never change)
aapt dump resources "$FW" | sed -n 's/.*spec resource 0x[0-9a-f]* android:\([a-z]*\/[A-Za-z0-9_.]*\):.*/\1/p' | sort -u > $T/aapt/fw.txt
find $T/aapt/res $T/aar -path '*/res/*' -name '*.xml' -exec perl -ne '
  print "$1/$2\n" while /\@android:(\w+)\/(\w+)/g; print "attr/$1\n" while /\?android:(?:attr\/)?(\w+)/g;
  print "attr/$1\n" while /\sandroid:(\w+)\s*=/g;  print "attr/$1\n" while /name="android:(\w+)"/g' {} + \
  | sort -u | comm -23 - $T/aapt/fw.txt > $T/aapt/fw-missing.txt
if [ -s $T/aapt/fw-missing.txt ]; then
  javap -constants -cp "$ANDROID_ALL" $(cut -d/ -f1 $T/aapt/fw-missing.txt | sort -u | sed 's/^/android.R$/') \
    | awk '/class android\.R\$/ { split($4, c, "$"); t = c[2] } / static final int / { sub(/;/, "", $7); print t "/" $5, $7 }' \
    | sort > $T/aapt/fw-new.txt
  { echo '<resources>'
    join -a1 $T/aapt/fw-missing.txt $T/aapt/fw-new.txt | while read -r ref id; do
      [ -n "$id" ] || { echo "$ref: not in $ANDROID_ALL" >&2; exit 1; }
      case ${ref%%/*} in attr) echo "<attr name=\"${ref#*/}\"/>";; *) echo "<item type=\"${ref%%/*}\" name=\"${ref#*/}\">#0000</item>";; esac
      printf '<public type="%s" name="%s" id="0x%08x"/>\n' "${ref%%/*}" "${ref#*/}" "$id"
    done
    echo '</resources>'; } > $T/aapt/fwx/res/values/values.xml
fi
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > $T/aapt/fwx/AndroidManifest.xml
aapt package -f -x -M $T/aapt/fwx/AndroidManifest.xml -S $T/aapt/fwx/res -F $T/aapt/fwx.apk

# 2c. link: app res first (wins), then the AARs in Maven's resolution order
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I "$FW" -I $T/aapt/fwx.apk \
  -J $T/generated-sources/aapt -F $T/aapt/resources.apk \
  2> >(grep -vE '^ResourceType W|^warning: Package not found for resource #0101' >&2)
# R.java: strip aapt's javadoc (80% of it), then give every AAR package the same R (the same thing that
# aapt --extra-packages does, minus ~10 s of writing 40 copies of 2.6 MB)
R=$T/generated-sources/aapt/${APP//.//}/R.java
perl -0777 -i -pe 's{/\*.*?\*/}{}gs; s{^\s*\n}{}gm' "$R"
for p in $(printf '%s\n' "${pkgs[@]}" | sort -u); do
  [ "$p" = "$APP" ] && continue
  mkdir -p $T/generated-sources/aapt/${p//.//}
  sed "0,/^package /s/^package .*;/package $p;/" "$R" > $T/generated-sources/aapt/${p//.//}/R.java
done

# 3. Robolectric's build-system properties
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/aapt/resources.apk
android_custom_package=$APP
EOF
echo "android-res.sh: linked the res of ${#pkgs[@]} AARs + $(wc -l < $T/aapt/fw-missing.txt) newer framework resources"
