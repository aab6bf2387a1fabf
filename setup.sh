#!/bin/bash
# One-time machine setup (root): Debian's aapt v1 and the API-29 framework-res.apk it links
# against, and unzip, which build-res.sh uses.
set -e
apt-get update
apt-get install -y aapt android-framework-res unzip
