#!/bin/sh
# Run by the build (pom.xml, generate-sources) from the project's root. Maven puts no AAR on a class
# path: this unpacks each AAR that it copied to target/aar, adds its classes to target/classes (the
# test libraries' from androidx.test to target/test-classes), and has Debian's aapt make R for the
# app, its three plug-ins and each library, and the resource apk that Robolectric reads.
set -e
cd target
res=
pkgs=com.calbetix.alarmmanager:com.calbetix.flurrywrapper:com.calbetix.vunglemanager
mkdir -p classes test-classes generated-sources/r
for a in aar/*.aar
do
	d=${a%.aar}
	unzip -oq $a -d $d
	case $d in
		aar/monitor-* | aar/espresso-*) unzip -oq $d/classes.jar -d test-classes ;;
		*) unzip -oq $d/classes.jar -d classes ;;
	esac
	if [ -d $d/res ]
	then
		res="$res -S $d/res"
	fi
	pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
	-I /usr/share/android-framework-res/framework-res.apk --extra-packages $pkgs \
	-J generated-sources/r -F resources.ap_
