#!/usr/bin/env bash
# The start command: runs the app under Robolectric (BradeVoApplication, then StartActivity) with
# the local AWS stand-in serving a copy of DATA_FOLDER, and prints what each screen shows.
# Usage: bash run-app.sh [DATA_FOLDER]      (default: the example data set, stubs/data)
set -euo pipefail
cd "$(dirname "$0")"
data=$(realpath "${1:-stubs/data}")
mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dapp.data="$data"
