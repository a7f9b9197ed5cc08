#!/usr/bin/env python3
"""Recomputes the Java excludes and the Kotlin file list in pom.xml: compiles the Kotlin files alone
(dropping those that fail), then runs javac over all Java sources, dropping the files with errors
until the rest compiles. A folder whose files all fail is excluded as folder/*.java, otherwise each
failing file. Run from the project root after `mvn -B -q generate-sources`; it rewrites pom.xml."""
import subprocess, re, os, sys, collections, tempfile
os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
T = tempfile.mkdtemp()
subprocess.run('mvn -B -q dependency:build-classpath -Dmdep.outputFile=%s/cp.txt -Dmdep.includeScope=compile' % T, shell=True, check=True, stdout=subprocess.DEVNULL)
POM='pom.xml'
def set_pom(kt_files, excl_dirs):
    p=open(POM).read()
    a=p.index('              <sourceDirs>\n')+len('              <sourceDirs>\n'); b=p.index('              </sourceDirs>')
    p=p[:a]+''.join(f'                <sourceDir>${{project.basedir}}/src/main/java/{f}</sourceDir>\n' for f in kt_files)+p[b:]
    a=p.index('          <excludes>\n')+len('          <excludes>\n'); b=p.index('          </excludes>')
    # Maven reads "$$" as an escaped "$": a "?" matches the "$" of nested class file names instead.
    p=p[:a]+''.join(f'            <exclude>{d.replace("$","?")}</exclude>\n' for d in excl_dirs)+p[b:]
    open(POM,'w').write(p)
alljava=sorted(os.path.relpath(os.path.join(d,f),'src/main/java') for d,_,fs in os.walk('src/main/java') for f in fs if f.endswith('.java'))
alldirs=sorted(set(os.path.dirname(f) for f in alljava))
allkt=sorted(os.path.relpath(os.path.join(d,f),'src/main/java') for d,_,fs in os.walk('src/main/java') for f in fs if f.endswith('.kt'))
kt=list(allkt)
# 1. Kotlin alone (all Java excluded)
while True:
    set_pom(kt, [d+'/*.java' for d in alldirs])
    r=subprocess.run('mvn -B -q clean compile',shell=True,capture_output=True,text=True)
    bad=set(m.group(1) for m in re.finditer(r'src/main/java/(\S+\.kt): \(\d+, \d+\)',r.stdout+r.stderr))
    print('kotlin:',len(kt),'files,',len(bad),'failing',flush=True)
    if r.returncode==0 and not bad: break
    if not bad:
        print((r.stdout+r.stderr)[-3000:]); sys.exit(1)
    kt=[f for f in kt if f not in bad]
subprocess.run('cp -r target/classes %s/base' % T, shell=True, check=True)
# 2. Java fixpoint with javac
cp=open(T+'/cp.txt').read().strip()+':'+T+'/base'
extra=[os.path.join(d,f) for root in ['stubs','target/generated-sources/r'] if os.path.isdir(root) for d,_,fs in os.walk(root) for f in fs if f.endswith('.java')]
excl=set()
while True:
    srcs=['src/main/java/'+f for f in alljava if f not in excl]
    open(T+'/srcs.txt','w').write('\n'.join(srcs+extra))
    subprocess.run('rm -rf %s/out && mkdir -p %s/out' % (T, T), shell=True)
    r=subprocess.run(['javac','-nowarn','-proc:none','--release','8','-encoding','UTF-8','-Xmaxerrs','100000','-d',T+'/out','-cp',cp,'@'+T+'/srcs.txt'],capture_output=True,text=True)
    errs=collections.Counter(m.group(1) for m in re.finditer(r'^(\S+\.java):\d+: error:', r.stderr, re.M))
    other=[f for f in errs if not f.startswith('src/main/java')]
    if other: print('errors outside src/main/java:', other[:20]); print(r.stderr[:3000]); sys.exit(1)
    bad=set(os.path.relpath(f,'src/main/java') for f in errs)
    print(f'javac: {len(srcs)} files, {sum(errs.values())} errors in {len(errs)} files',flush=True)
    if not bad: break
    excl|=bad
bydir=collections.defaultdict(list)
for f in alljava: bydir[os.path.dirname(f)].append(f)
patterns=[]
for d in sorted(bydir):
    out=[f for f in bydir[d] if f in excl]
    if not out: continue
    if len(out)==len(bydir[d]): patterns.append(d+'/*.java')
    else: patterns+=sorted(out)
set_pom(kt, patterns)
print('kotlin in:',len(kt),'/',len(allkt),' java in:',len(srcs),'/',len(alljava),' excludes:',len(patterns))
