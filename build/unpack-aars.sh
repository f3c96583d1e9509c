#!/bin/sh
# Maven puts no AAR on a class path: unpacks each AAR given (a class path of them, as
# dependency:build-classpath writes it) under target/aars/NAME, with its classes under
# target/classes, or target/test-classes for the test libraries (androidx.test, espresso).
set -e
cd "$(dirname "$0")/.."
mkdir -p target/generated-sources/r   # where aapt writes R next
for aar in $(echo "$1" | tr ':' ' '); do
    name=$(basename "$aar" .aar)
    mkdir -p "target/aars/$name"
    (cd "target/aars/$name" && jar xf "$aar" classes.jar res)
    case "$aar" in
        */androidx/*) classes=target/test-classes ;;
        *) classes=target/classes ;;
    esac
    mkdir -p "$classes"
    (cd "$classes" && jar xf "../aars/$name/classes.jar")
done
