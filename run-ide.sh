#!/bin/sh
# Start the Eclipse 4.26 IDE (platform + JDT UI) with the impact visualizer plug-in installed, from the
# p2 repository that `mvn verify` leaves in ide/target/repository. Needs $DISPLAY.
# Usage: ./run-ide.sh [more eclipse args, e.g. -perspective org.eclipse.jdt.ui.JavaPerspective]
set -e
cd "$(dirname "$0")"
P=$PWD/ide/target/repository/plugins
I=${IDE_HOME:-$PWD/target/ide}
mkdir -p "$I/configuration"
BUNDLES=$(for j in "$P"/*.jar; do
  case "${j##*/}" in
    org.eclipse.osgi_*|org.eclipse.equinox.launcher_*) ;;
    org.apache.felix.scr_*)                                   echo "reference:file:$j@1:start" ;;
    org.eclipse.equinox.common_*|org.eclipse.equinox.event_*) echo "reference:file:$j@2:start" ;;
    org.eclipse.core.runtime_*)                               echo "reference:file:$j@4:start" ;;
    *)                                                        echo "reference:file:$j" ;;
  esac
done | paste -sd, -)
cat > "$I/configuration/config.ini" <<INI
osgi.bundles=$BUNDLES
osgi.bundles.defaultStartLevel=4
eclipse.product=org.eclipse.platform.ide
eclipse.application=org.eclipse.ui.ide.workbench
INI
exec java -jar "$P"/org.eclipse.equinox.launcher_*.jar \
  -configuration "$I/configuration" -data "$I/workspace" -consoleLog "$@"
